/*
 * Exposes the library's layout ids as public constants read from its generated R, with each field
 * named like its layout.
 */
package com.velvovik.library;

/**
 * The library's layout ids, taken from the generated R.
 */
public final class LayoutResources {
    /**
     * The values are copied when the class initialises, so they equal R's ids in this build.
     */
    public static final int download_item = R.layout.download_item;
    public static final int function_layout_func_btn = R.layout.function_layout_func_btn;
    public static final int ios_custom_title_bar = R.layout.ios_custom_title_bar;
    public static final int ios_custom_title_bar_with_func = R.layout.ios_custom_title_bar_with_func;
    public static final int ios_title_bar = R.layout.ios_title_bar;
    public static final int ios_title_bar_with_action_bar = R.layout.ios_title_bar_with_action_bar;
    public static final int transmite = R.layout.transmite;
}
