// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): log lines that show
// only in debug mode (EMChat.setDebugMode), errors always.
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static boolean debugMode = false;

    public static void d(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
