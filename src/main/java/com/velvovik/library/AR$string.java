package com.velvovik.library;

/**
 * The title bar's string ids, taken from the generated R.
 */
public final class AR$string {
    public static final int app_name = R.string.app_name;
}
