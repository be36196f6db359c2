package com.garrirel.reverse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import javax.xml.bind.JAXBContext;

import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Table;

/**
 * Runs the program the way a user does, through Main.main, and reads back the model it wrote.
 */
final class ProgramRun {

    /** What the run printed on standard output and standard error. */
    final String out;
    final String err;

    private ProgramRun(String out, String err) {
        this.out = out;
        this.err = err;
    }

    static ProgramRun main(String... args) throws Exception {
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        System.setErr(new PrintStream(err, true, "UTF-8"));
        try {
            Main.main(args);
        } finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
            System.clearProperty("debug");
        }
        return new ProgramRun(out.toString("UTF-8"), err.toString("UTF-8"));
    }

    static DatabaseModel readModel(File modelFile) throws Exception {
        return (DatabaseModel) JAXBContext.newInstance(DatabaseModel.class).createUnmarshaller().unmarshal(modelFile);
    }

    /** The written table of that name; a missing one fails the test. */
    static Table table(DatabaseModel model, String name) {
        for (Table table : model.getTables().getTable()) {
            if (table.getName().equals(name)) {
                return table;
            }
        }
        throw new AssertionError("no table " + name);
    }
}
