/*
 * Turns command-line arguments into a database model XML file. main parses the options and
 * connection properties, then writeModel reads the schema through ModelReader, optionally
 * lowercases names, fills a JAXB DatabaseModel through ModelBuilder plus a counter list, runs the
 * diagram layouter over it and saves the marshalled XML. The saved string is then unmarshalled
 * against the bundled DatabaseModel.xsd, and a summary of counts and reader warnings is printed.
 * Option parsing relies on allOptions: any argument found in that list ends a value, so an option
 * cannot take another option's symbol as its value.
 */
package com.garrirel.reverse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

import pl.quaralia.dbwm.model.Areas;
import pl.quaralia.dbwm.model.Counters;
import pl.quaralia.dbwm.model.DatabaseModel;
import pl.quaralia.dbwm.model.Notes;
import pl.quaralia.dbwm.model.Texts;

public class Main {

    private static String modelPropertiesName = "model.properties";

    /**
     * Option symbols are matched exactly and case-sensitively against whole arguments; no prefix
     * or '=value' form is recognised.
     */
    public static String verboseOption = "-verbose";
    public static String helpOption = "-help";
    public static String longHelpOption = "--help";
    public static String shortHelpOption = "-h";
    public static String outputOption = "-o";
    public static String urlOption = "-url";
    public static String userOption = "-user";
    public static String passwordOption = "-password";
    public static String driverOption = "-driver";
    public static String connectionPropertiesOption = "-connection_properties";
    public static String schemaOption = "-schema";
    private static String regexpOption = "-regexp";
    private static String lowercaseOption = "-lowercase";
    public static String includeSchemaOption = "-include-schema";

    /**
     * These are the symbols each argument is checked against when deciding where an option's value
     * ends. A new option must be added here too, or it would be taken as the value of the option
     * before it.
     */
    static List<String> allOptions = Arrays.asList(
            outputOption,
            verboseOption,
            schemaOption,
            regexpOption,
            includeSchemaOption,
            urlOption,
            userOption,
            passwordOption,
            driverOption,
            lowercaseOption,
            connectionPropertiesOption,
            helpOption,
            longHelpOption,
            shortHelpOption
    );

    /**
     * Keys under which the -user and -password values are stored in the connection properties,
     * replacing any values loaded from the file.
     */
    private static String userKey = "user";
    private static String passwordKey = "password";

    /**
     * Set from main before writeModel runs; verbose switches on the debug property and lowercase
     * turns on lowercaseNames.
     */
    private boolean verbose;
    private boolean lowercase;

    /**
     * Scans for an exact match anywhere in args, including positions that are values of other
     * options; e.g. '-o -verbose' sets verbose and leaves -o without a value.
     */
    private static boolean containsOption(String[] args, String option) {
        for (int i = 0; i < args.length; i++) {
            if (option.equals(args[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks for a command line option and returns its value.<br>
     *
     * @param args argument array
     * @param option option symbol
     * @return option value or null
     */
    private static String getOptionValue(String[] args, String option) {
        // The first occurrence of the option that has a following argument decides the result;
        // e.g. '-o a.xml -o b.xml' yields 'a.xml'.
        for (int i = 0; i < args.length; i++) {
            if (option.equals(args[i]) && i + 1 < args.length) {
                String value = args[i + 1];
                // A following argument that is itself an option symbol means the option was given
                // without a value, so null is returned without looking at later occurrences.
                if (allOptions.contains(value)) {
                    return null;
                }
                return value;
            }
        }
        return null;
    }

    /**
     * Collects the arguments after a -schema up to the next known option; e.g. '-schema A B -o x
     * -schema C' yields [A, B, C]. With no -schema the list is empty.
     */
    private static List<String> getSchemaNames(String[] args) {
        List<String> schemaNames = new ArrayList<String>();
        for (int i = 0; i < args.length; i++) {
            String arg = args[i];
            if (schemaOption.equals(arg)) {
                // Steps past the -schema symbol itself so it is not added as a name.
                i++;
                while (i < args.length) {
                    String value = args[i];
                    if (!allOptions.contains(value)) {
                        schemaNames.add(value);
                        i++;
                    } else {
                        break;
                    }
                }
            }
        }
        return schemaNames;
    }

    /**
     * Runs the pipeline in a fixed order: read, optional lowercasing, model building, layout,
     * save, validate, summary. The file is written before validation, so a file that fails the
     * schema check is still left on disk when validateXml's RuntimeException ends the run.
     */
    private void writeModel(Properties connectionProperties, String url,
                            String driver, List<String> schemaNames, String regexp, boolean includeSchema,
                            File modelFile, boolean lowercase) throws ModelException {

        printRegexp(regexp);

        // The program's debug lines are printed while the debug property is set.
        if (this.verbose) {
            System.setProperty("debug", "true");
        }

        ModelResult modelReader = ModelReader.createReader(url, connectionProperties, driver, schemaNames, regexp, includeSchema, 0);

        // The reader keeps its warnings, and printSummary prints them at the end.
        SchemaModel schemaModel = modelReader.readModel();

        // Lowercasing is applied to the read SchemaModel before any XML element is built, so every
        // name written to the file is already lowercase.
        if (this.lowercase) {
            lowercaseNames(schemaModel);
        }

        ModelBuilder modelBuilder = new ModelBuilder();
        System.out.println("Preparing xml...");
        // The builder's counters and lookup maps are reset here and read back into the Counters
        // list after the build calls, so this reset has to stay before the first build call.
        modelBuilder.tableCount = 0;
        modelBuilder.viewCount = 0;
        modelBuilder.columnCount = 0;
        modelBuilder.indexCount = 0;
        modelBuilder.alternateKeyCount = 0;
        modelBuilder.referenceCount = 0;
        modelBuilder.tableCheckCount = 0;
        modelBuilder.viewColumnCount = 0;
        modelBuilder.tableDisplayCount = 0;
        modelBuilder.referenceDisplayCount = 0;
        modelBuilder.tableMap.clear();
        modelBuilder.columnMap.clear();

        DatabaseModel db = new DatabaseModel();
        // Fixed header values: version id 2.0 and empty additional SQL blocks. Notes, areas and
        // texts are written as empty containers.
        db.setVersionId("2.0");
        db.setAdditionalSQLBeforeCreate("");
        db.setAdditionalSQLAfterCreate("");
        db.setAdditionalSQLBeforeDrop("");
        db.setAdditionalSQLAfterDrop("");
        db.setTables(modelBuilder.buildTables(schemaModel));
        db.setTableDisplays(modelBuilder.buildTableDisplays(schemaModel));
        db.setViews(modelBuilder.buildViews(schemaModel));
        db.setViewDisplays(modelBuilder.buildViewDisplays(schemaModel));
        db.setReferences(modelBuilder.buildReferences(schemaModel));
        db.setReferenceDisplays(modelBuilder.buildReferenceDisplays(schemaModel));
        db.setSequences(modelBuilder.buildSequences(schemaModel));
        db.setNotes(new Notes());
        db.setAreas(new Areas());
        db.setTexts(new Texts());

        // One counter per element kind, given as a name, a short prefix and a value. Note, area
        // and text are fixed at 0 because their containers above are empty.
        Counters counters = new Counters();
        counters.getCounter().add(ModelBuilder.createCounter("table", "t", modelBuilder.tableCount));
        counters.getCounter().add(ModelBuilder.createCounter("column", "c", modelBuilder.columnCount));
        counters.getCounter().add(ModelBuilder.createCounter("index", "i", modelBuilder.indexCount));
        counters.getCounter().add(ModelBuilder.createCounter("reference", "r", modelBuilder.referenceCount));
        counters.getCounter().add(ModelBuilder.createCounter("table_check", "tc", modelBuilder.tableCheckCount));
        counters.getCounter().add(ModelBuilder.createCounter("alternate_key", "a", modelBuilder.alternateKeyCount));
        counters.getCounter().add(ModelBuilder.createCounter("sequence", "s", modelBuilder.sequenceCount));
        counters.getCounter().add(ModelBuilder.createCounter("note", "n", 0L));
        counters.getCounter().add(ModelBuilder.createCounter("view", "v", modelBuilder.viewCount));
        counters.getCounter().add(ModelBuilder.createCounter("area", "ar", 0L));
        counters.getCounter().add(ModelBuilder.createCounter("text", "tx", 0L));
        counters.getCounter().add(ModelBuilder.createCounter("view_column", "vc", modelBuilder.viewColumnCount));
        counters.getCounter().add(ModelBuilder.createCounter("tableDisplay", "td", modelBuilder.tableDisplayCount));
        counters.getCounter().add(ModelBuilder.createCounter("viewDisplay", "vd", modelBuilder.viewDisplayCount));
        counters.getCounter().add(ModelBuilder.createCounter("referenceDisplay", "rd", modelBuilder.referenceDisplayCount));
        db.setCounters(counters);
        System.out.println("Preparing xml done.");

        System.out.println("Drawing the graph");

        // Layout runs after db is complete and before saveModel, so the XML reflects db as it
        // stands after buildGraph, the sink and snapElements have run.
        LayoutEngine layoutEngine = new LayoutEngine();
        DiagramLayouter layouter = new DiagramLayouter(layoutEngine);
        DiagramGraph graph = layouter.buildGraph(db);
        layouter.sink.handle(graph);
        layouter.snapElements(graph);

        //Generating the xml
        String xmlDatabaseModel = saveModel(modelFile, db);
        // Validation reads back the exact string that was written, not the file on disk.
        validateXml(xmlDatabaseModel);

        printSummary(db, modelReader, modelFile);
    }

    /**
     * Nothing is printed when no -regexp value was given.
     */
    private static void printRegexp(String regexp) {
        if (regexp != null) {
            System.out.println("Using regular expression: " + regexp);
        }
    }

    /**
     * Tables and views go into one set, so an object present in both lists is lowercased only
     * once. Column types are lowercased along with column names, and null names stay null.
     * toLowerCase here uses the default locale.
     */
    private static void lowercaseNames(SchemaModel schemaModel) {
        Set<TableModel> tables = new HashSet<TableModel>();
        tables.addAll(schemaModel.getTables());
        tables.addAll(schemaModel.getViews());

        for (TableModel table : tables) {
            if (table.getName() != null)
                table.setName(table.getName().toLowerCase());

            for (ColumnModel column : table.columns) {
                if (column.getName() != null)
                    column.setName(column.getName().toLowerCase());
                if (column.type != null)
                    column.type = column.type.toLowerCase();
            }
        }

        // References and sequences only have their names changed.
        for (ReferenceModel reference : schemaModel.getReferences()) {
            if (reference.getName() != null)
                reference.setName(reference.getName().toLowerCase());
        }

        for (SequenceModel sequence : schemaModel.getSequences()) {
            if (sequence.name != null)
                sequence.name = sequence.name.toLowerCase();
        }
    }

    /**
     * The column width is the digit length of the widest of the four counts; e.g. counts 120, 8,
     * 45 and 0 give width 3, so all numbers line up on the right.
     */
    private void printSummary(DatabaseModel db, ModelResult modelReader, File modelFile) {
        int tables = db.getTables().getTable().size();
        int views = db.getViews().getView().size();
        int references = db.getReferences().getReference().size();
        int sequences = db.getSequences().getSequence().size();
        List<Integer> counts = Arrays.asList(tables, views, references, sequences);

        int indent = 0;
        for (Integer count : counts) {
            indent = Math.max(indent, count.toString().length());
        }

        System.out.println();
        System.out.println("Found: ");
        System.out.println(formatCountLine(indent, tables, "table(s)"));
        System.out.println(formatCountLine(indent, views, "view(s)"));
        System.out.println(formatCountLine(indent, references, "reference(s)"));
        // The sequence line appears only when at least one sequence was found; the other three
        // lines are always printed, even for 0.
        if (sequences > 0) {
            System.out.println(formatCountLine(indent, sequences, "sequence(s)"));
        }

        // If the canonical path can't be resolved, the saved-file line is skipped silently; the
        // file has already been written at this point.
        try {
            String path = modelFile.getCanonicalPath();
            System.out.println();
            System.out.println("Database model saved in: " + path);
        } catch (IOException e) {
            // ignore
        }

        // A null or empty warning list prints no warnings block.
        List<String> warnings = modelReader.getWarnings();
        if (warnings != null && !warnings.isEmpty()) {
            System.out.println();
            System.out.println("=========");
            System.out.println("WARNINGS:");
            for (String warning : warnings) {
                System.out.println("- " + warning);
            }
            System.out.println("=========");
            System.out.println();
        }
    }

    /**
     * Pads the count on the left to indent digits after a fixed three-space margin; e.g. indent 3
     * and count 8 give '   ' plus two spaces plus '8  table(s)'. A count wider than indent makes
     * countIndent negative, and no padding is added.
     */
    private static String formatCountLine(int indent, int count, String message) {
        StringBuilder spaces = new StringBuilder();
        int countIndent = indent - Integer.toString(count).length();
        for (int i = 0; i < countIndent; i++) {
            spaces.append(" ");
        }
        return "   " + spaces.toString() + count + "  " + message;
    }

    /**
     * Converts the database model to XML and saves it to the given file.
     */
    private String saveModel(File modelFile, DatabaseModel db) throws ModelException {
        System.out.println();

        // toXmlString also sets both model gid fields on db to 'none' before marshalling.
        String xmlDatabaseModel = toXmlString(db);

        // A write failure ends the run, before validation and the summary. The file is closed in
        // every case.
        try (FileWriter fileWriter = new FileWriter(modelFile)) {
            fileWriter.write(xmlDatabaseModel);
        } catch (IOException ex) {
            throw new ModelException("Error while saving XML file " + modelFile, ex);
        }
        return xmlDatabaseModel;
    }

    /**
     * Unmarshals the XML with the schema attached, so any schema violation throws. Every
     * exception, including one from loading the schema, is rethrown as RuntimeException and ends
     * the run before printSummary.
     */
    private void validateXml(String fileContent) {
        try {
            Schema schema = loadSchema();

            JAXBContext jaxbContext = JAXBContext.newInstance(DatabaseModel.class);
            Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
            jaxbUnmarshaller.setSchema(schema);
            jaxbUnmarshaller.unmarshal(new StringReader(fileContent));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private Schema loadSchema() throws SAXException, IOException {
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        // The schema is read from the classpath root. A missing resource gives a null stream, and
        // any failure from newSchema surfaces through validateXml.
        try (InputStream is = getClass().getResourceAsStream("/DatabaseModel.xsd")) {
            return sf.newSchema(new StreamSource(is));
        }
    }

    private static String toXmlString(DatabaseModel object) {

        // Setting these ids changes the passed model, so the caller's db keeps these values after
        // the call.
        object.setModelGid("none");
        object.setModelVersionGid("none");

        JAXBContext jaxbContext;
        try {
            jaxbContext = JAXBContext.newInstance(DatabaseModel.class);
            Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
            // Formatted output produces indented, line-broken XML.
            jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
            StringWriter sw = new StringWriter();
            try {
                jaxbMarshaller.marshal(object, sw);
            } finally {
                sw.close();
            }
            String xmlContent = sw.toString();
            // Every C0 control character except line feed and carriage return, plus DEL, becomes a
            // space, so tabs are replaced too; XML 1.0 does not allow most of these characters.
            xmlContent = xmlContent.replaceAll("[\\x00-\\x09\\x0B\\x0C\\x0E-\\x1F\\x7F]", " "); //Replacing control characters with spaces
            return xmlContent;
        } catch (JAXBException e) {
            throw new RuntimeException(e);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Help takes priority: if any help symbol appears anywhere, Help.main runs and the JVM exits
     * with status 0, even when other options are present. Otherwise a missing -o or -url value
     * throws ModelException out of main before writeModel is reached.
     */
    public static void main(String[] args) throws ModelException {

        //Printing help
        if (isHelpRequested(args)) {
            Help.main(args);
            System.exit(0);
        }

        File modelFile = getOutputFile(args);
        String url = getConnectionUrl(args);
        String driver = getOptionValue(args, driverOption);

        // The order matters: the file is loaded first, so -user and -password given on the command
        // line overwrite its values.
        Properties connectionProperties = loadConnectionProperties(args);
        applyUserOverride(args, connectionProperties);
        applyPasswordOverride(args, connectionProperties);

        List<String> schemaNames = getSchemaNames(args);
        boolean verbose = containsOption(args, verboseOption);
        boolean lowercase = containsOption(args, lowercaseOption);
        boolean includeSchema = containsOption(args, includeSchemaOption);

        // Without a value, -regexp yields null, and printRegexp and the reader receive that null
        // as is.
        String regexp = getOptionValue(args, regexpOption);

        Main creator = new Main();
        creator.setVerbose(verbose);
        creator.setLowercase(lowercase);
        creator.writeModel(connectionProperties, url, driver, schemaNames, regexp, includeSchema, modelFile, false);
    }

    private static boolean isHelpRequested(String[] args) {
        if (containsOption(args, helpOption) || containsOption(args, longHelpOption) || containsOption(args, shortHelpOption)) {
            return true;
        }
        return false;
    }

    /**
     * A trailing -o, or an -o followed by another option, counts as missing.
     */
    private static File getOutputFile(String[] args) throws ModelException {
        String fileName = getOptionValue(args, outputOption);
        if (fileName == null) {
            throw new ModelException("Error: missing output file. Specify " + outputOption + " option.");
        }
        File modelFile = new File(fileName);
        return modelFile;
    }

    private static void applyPasswordOverride(String[] args, Properties connectionProperties) {
        String password = getOptionValue(args, passwordOption);
        if (password != null) {
            // Properties.put returns the previous value, so a non-null result means the file
            // already held a password that is now replaced.
            Object replacedValue = connectionProperties.put(passwordKey, password);
            if (replacedValue != null) {
                System.err.println("Warning: The " + passwordOption + " value given in the command line overrides the password value given in connection properties file");
            }
        }
    }

    private static void applyUserOverride(String[] args, Properties connectionProperties) {
        String user = getOptionValue(args, userOption);
        if (user != null) {
            // Same rule as the password override: a non-null previous value means the file's user
            // entry is being replaced, which is reported on stderr.
            Object replacedValue = connectionProperties.put(userKey, user);
            if (replacedValue != null) {
                System.err.println("Warning: The " + userOption + " value given in the command line overrides the user value given in connection properties file");
            }
        }
    }

    private static String getConnectionUrl(String[] args) throws ModelException {
        String url = getOptionValue(args, urlOption);
        if (url == null) {
            throw new ModelException("No connection URL given. Add " + urlOption + " option");
        }
        return url;
    }

    private static boolean hasValueAt(String[] args, int i) {
        if ((i < args.length) && !allOptions.contains(args[i])) {
            return true;
        }
        return false;
    }

    /**
     * Without -connection_properties an empty Properties is returned; with it the named file is
     * loaded, and 'connection' labels its messages.
     */
    private static Properties loadConnectionProperties(String[] args) throws ModelException {
        return loadProperties(getOptionValue(args, connectionPropertiesOption), "connection");
    }

    private static Properties loadProperties(String propertiesFileName, String title) throws ModelException {
        if (propertiesFileName != null) {
            File connectionPropertiesFile = new File(propertiesFileName);
            return loadPropertiesFile(connectionPropertiesFile, title, true, null);
        } else {
            return new Properties();
        }
    }

    /**
     * A path that does not exist only prints a warning and yields empty properties; a directory
     * throws ModelException; a regular file is loaded with Properties.load.
     */
    private static Properties loadPropertiesFile(File propertiesFile, String title, boolean required, String notFoundErrorMsg) throws ModelException {

        Properties properties = new Properties();
        if (propertiesFile.exists()) {
            if (propertiesFile.isFile()) {
                InputStream is = null;
                try {
                    is = new FileInputStream(propertiesFile);
                    properties.load(is);
                } catch (FileNotFoundException e) {
                    // should not occur - checked before
                    throw new ModelException("Error: " + title + " properties file not found: " + propertiesFile, e);
                } catch (IOException e) {
                    throw new ModelException("Error while reading from " + title + " properties file: " + propertiesFile, e);
                } finally {
                    // The stream is closed in finally. A close failure only prints a warning and
                    // does not discard what was loaded.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            System.err.println("Warning: close operation on properties file " + propertiesFile + " failed.");
                        }
                    }
                }
            }
            if (propertiesFile.isDirectory()) {
                throw new ModelException("Error: " + title + " properties file " + propertiesFile + " is a directory");
            }
        } else {
            System.err.println("Warning: " + title + " properties file " + propertiesFile + " does not exist");
        }
        return properties;
    }

    /**
     * Creates a temp file to get a unique name, makes a directory at that name plus '-d', then
     * deletes the file.
     */
    private static File createTempDirectory() throws ModelException {
        try {
            File temp = File.createTempFile("owsql", "db2java");
            File dir = new File(temp + "-d");
            dir.mkdirs();
            temp.delete();
            return dir;
        } catch (IOException e) {
            throw new ModelException("Unable to create temporary directory.");
        }
    }

    private void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    private void setLowercase(boolean lowercase) {
        this.lowercase = lowercase;
    }
}
