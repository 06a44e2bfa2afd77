package com.velvovik.library.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.velvovik.library.AppConfig;
import com.velvovik.library.CustomApplication;
import com.velvovik.library.R;
import com.velvovik.library.data.FileData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the library and the app: units, network state, starting screens,
 * opening files, joining and formatting text.
 */
public class AppUtils {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel. For example, 3 dip at density 1.5 gives 4.5 +
        // 0.5 = 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) CustomApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, the result is false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only an active Wi-Fi network counts. A mobile connection returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * A session the server no longer accepts can't be renewed here: the stored sign-in is marked
     * unfinished, as a logout does, and the app is restarted at its launcher, which then asks for
     * the sign-in again; false tells the caller to drop the request.
     */
    public static boolean reLogin(Context context) {
        AppConfig.saveConfirmFlag(context, "is_finish_per_info", false);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the package has no launcher intent, nothing starts, and false is still returned.
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK drops every activity of the old task, so Back
            // can't return to screens of the lost session.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        return false;
    }

    public static void startActivity(Context context, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        // A context that isn't an activity can start an activity only with NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Shows the uri in the app that handles its type. */
    public static void openUri(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // NEW_TASK is always added, so any context, not only an activity, can call this.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorReporter.showMessage(context.getString(R.string.lib_no_app_to_open));
        }
    }

    /** Opens a local file, typed by its name; a missing file is reported. */
    public static void openFileByPath(Context context, String path, String name, long size) {
        // A null path is reported the same way as a missing file.
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            ErrorReporter.showMessage(context.getString(R.string.lib_file_not_found));
            return;
        }
        openUri(context, Uri.fromFile(file), CustomApplication.getInstance().getMimeType(name));
    }

    /** Opens the item's local file as a finished transfer is opened. */
    public static void handleItem(Context context, FileData item) {
        openFileByPath(context, item.getLocalPath(), item.getName(), item.getFilesize());
    }

    /** The last segment of a path: "b.txt" for "/a/b.txt", "b/" for the folder "/a/b/". */
    public static String getFileName(String path) {
        // Searching from length - 2 skips a trailing slash. A path with no slash comes back whole,
        // since -1 + 1 = 0.
        return path.substring(path.lastIndexOf('/', path.length() - 2) + 1);
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** What a push binding is tied to: the signed-in account. */
    public static String getBindInfo(Context context) {
        return AppConfig.loadAccountId(context);
    }

    /** Date and time of a moment given in seconds, as "2015-03-08 14:05". */
    public static String formatTime(int seconds) {
        // The seconds are widened to long before multiplying by 1000. In int, 3,000,000 s times
        // 1000 would overflow. The format follows the device's default locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000L));
    }

    /**
     * An empty array gives "". A null element appends "null".
     */
    public static String join(String[] parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    public static String join(Collection<String> parts, String separator) {
        // The parts are joined in the collection's iteration order.
        return join(parts.toArray(new String[0]), separator);
    }
}
