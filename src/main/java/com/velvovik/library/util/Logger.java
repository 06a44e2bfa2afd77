package com.velvovik.library.util;

import android.util.Log;

/**
 * Log lines of the library and the app, by level, through android.util.Log.
 */
public class Logger {
    public static void log(String tag, String msg) {
        // Verbose, the lowest level; debug() is the one above it.
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
