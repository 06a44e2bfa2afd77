/*
 * Enum of the two modes a help page can open in: creating or showing details.
 */
package com.meltavio.redscarf.util;

public enum HelpPageMode {
    CREATE, DETAILS
}
