/*
 * Enum of two work states. LocationState stores the ordinal, so reordering the constants changes
 * the stored values.
 */
package com.meltavio.redscarf.util;

public enum WorkStatus {
    FREE, BUSY
}
