/*
 * Enum of the options a contact list can be filtered by.
 */
package com.meltavio.redscarf.util;

public enum ContactFilter {
    DEFAULT,
    ALL,
    FACULTY,
    GRILS,
    BOYS
}
