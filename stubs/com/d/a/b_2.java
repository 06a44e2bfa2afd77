/*
 * Plain stand-in for the analytics SDK's session calls (an analytics service is not rebuilt):
 * a(context) on pause and b(context) on resume record nothing.
 */
package com.d.a;

import android.content.Context;

public class b_2 {
    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
