package com.velvovik.library;

/**
 * The title bar's theme id, taken from the generated R.
 */
public final class AR$style {
    public static final int Theme_AppCompat_Light = R.style.Theme_AppCompat_Light;
}
