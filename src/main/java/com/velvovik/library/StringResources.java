package com.velvovik.library;

/**
 * The library's string ids, taken from the generated R.
 */
public final class StringResources {
    /**
     * Each field copies its R.string id under the resource's name exactly as it is spelled.
     */
    public static final int app_name = R.string.app_name;
    public static final int tip_clear_all = R.string.tip_clear_all;
    public static final int tip_compelete_empty = R.string.tip_compelete_empty;
    public static final int tip_dwonload_empty = R.string.tip_dwonload_empty;
    public static final int tip_upload_empty = R.string.tip_upload_empty;
}
