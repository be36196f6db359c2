/*
 * Builds and prints a command-line usage text for Main's options. main calls buildUsage, which
 * first asks maxLabelWidth for the widest label among Main.allOptions and the joined help flags.
 * buildUsage then passes that width to formatOptionLine for every option row, so all descriptions
 * start in one column.
 */
package com.garrirel.reverse;

import java.io.File;
import java.io.PrintStream;

public class Help {

    
    /**
     * Minimum number of spaces between the widest label and its description.
     */
    private static final int columnGap = 2;
    /**
     * Uses the platform line ending so the text matches the host system.
     */
    private static String lineSeparator = System.getProperty("line.separator");

    private static int maxLabelWidth(){
        int maxLabelWidth = 0;
        for (String option: Main.allOptions){
            maxLabelWidth = Math.max(maxLabelWidth, option.length());
        }
        // The help flags are printed together as one label, so their joined length must count too,
        // or that row could push past the column.
        maxLabelWidth = Math.max(maxLabelWidth, helpFlags().length());
        return maxLabelWidth;
    }
    
    private static String buildUsage(){
        int labelWidth = maxLabelWidth();

        StringBuffer outputBuf = new StringBuffer();
        outputBuf.append("Usage: ");
        // File.pathSeparator gives ':' on Unix and ';' on Windows, so the shown classpath fits the
        // host system.
        outputBuf.append("java -cp " + "." + File.pathSeparator + "<reverse-jar>" + File.pathSeparator + "<driver-jar> ");
        outputBuf.append(Main.class.getCanonicalName());
        outputBuf.append(" [options]");
        outputBuf.append(lineSeparator);
        outputBuf.append("Connects to the database, reads table, view and reference information and stores it in Modelsmith XML file.");
        outputBuf.append(lineSeparator);
        outputBuf.append("For more information go to http://www.modelsmith.example .");
        outputBuf.append(lineSeparator);
        outputBuf.append(lineSeparator);
        outputBuf.append("Options include:");
        outputBuf.append(lineSeparator);
        outputBuf.append(formatOptionLine(labelWidth, Main.outputOption, "output file name"));
        outputBuf.append(formatOptionLine(labelWidth, Main.urlOption, "JDBC connection URL"));
        outputBuf.append(formatOptionLine(labelWidth, Main.driverOption, "JDBC driver name (optional)"));
        // An empty label pads by the full width plus the gap, so this text sits under the previous
        // description as a continuation line.
        outputBuf.append(formatOptionLine(labelWidth, "", "If not specified, a default driver name will be used."));
        outputBuf.append(formatOptionLine(labelWidth, Main.userOption, "database user (optional)"));
        outputBuf.append(formatOptionLine(labelWidth, Main.passwordOption, "database password (optional)"));
        outputBuf.append(formatOptionLine(labelWidth, Main.connectionPropertiesOption, "connection properties file (optional)"));
        outputBuf.append(formatOptionLine(labelWidth, Main.schemaOption, "space-separated list of database schemas to read (optional)"));
        outputBuf.append(formatOptionLine(labelWidth, Main.verboseOption, "enable verbose output"));
        outputBuf.append(formatOptionLine(labelWidth, Main.includeSchemaOption, "extract table schema"));
        outputBuf.append(formatOptionLine(labelWidth, helpFlags(), "print this message and exit"));
        
        return outputBuf.toString();
    }
    
    private static String helpFlags(){
        return Main.shortHelpOption + ", " + Main.helpOption + ", " + Main.longHelpOption;
    }
    
    // Pads the label so that all descriptions start in the same column
    private static String formatOptionLine(int maxLabelWidth, String label, String description){
        // With width 10 and label "-o", the gap is 10 + 2 - 2 = 10 spaces. If the gap is zero or
        // negative, the loop adds nothing and the description follows the label directly.
        int actualGap = maxLabelWidth + columnGap - label.length();
        StringBuffer gapBuf = new StringBuffer();
        for (int i = 0; i < actualGap; i++){
            gapBuf.append(" ");
        }
        return "   " + label + gapBuf.toString() + description + lineSeparator;
    }
    
    /**
     * println adds one more separator after the final row's own, so a blank line ends the output.
     */
    public static void main(String[] args){
        PrintStream out = System.out;
        out.println(buildUsage());
    }
    
}
