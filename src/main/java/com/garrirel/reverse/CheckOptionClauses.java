/*
 * Three check-option clause texts as constants: plain, cascaded and local variants.
 */
package com.garrirel.reverse;

public interface CheckOptionClauses {

    String withCheckOption = "WITH CHECK OPTION";

    String withCascadedCheckOption = "WITH CASCADED CHECK OPTION";

    String withLocalCheckOption = "WITH LOCAL CHECK OPTION";
}
