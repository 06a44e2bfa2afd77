// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): file sizes as text.
package com.easemob.util;

import java.util.Locale;

public class TextFormater {
    /** 512 gives "512B", 1536 gives "1.50KB", then MB and GB the same way. */
    public static String getDataSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
