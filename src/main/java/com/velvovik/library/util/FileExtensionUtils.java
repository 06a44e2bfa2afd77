package com.velvovik.library.util;

/**
 * File name helpers for the mime type lookup.
 */
public class FileExtensionUtils {
    /**
     * The text after the last dot of the name's last path segment, without the dot; "" when the
     * name has none.
     */
    public static String getExtension(String filename) {
        if (filename == null) {
            return "";
        }
        int slash = filename.lastIndexOf('/');
        int dot = filename.lastIndexOf('.');
        // Also true when both are -1. "a.b/c" gives "", "x/y.tar.gz" gives "gz", and "name." gives
        // "".
        if (dot <= slash) {
            return "";
        }
        return filename.substring(dot + 1);
    }
}
