package com.velvovik.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * The library's stored settings: the signed-in account, push state and counters, and the
 * confirm and sync flags, kept in one preferences file.
 */
public class AppConfig {

    /** Root of the shared storage, where saved pictures go. */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getPath();

    private static SharedPreferences prefs(Context context) {
        // Every key shares this one file, so keys passed in for confirm and sync flags must not
        // reuse the names used here.
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /** The account the transfer rows belong to; "0" before any account is saved. */
    public static String loadAccountId(Context context) {
        // The "0" default also names the folder account_0 in getAccountDir.
        return prefs(context).getString("account_id", "0");
    }

    public static void saveAccountId(Context context, String accountId) {
        // apply writes in the background, but later reads in this process already see the new
        // value.
        prefs(context).edit().putString("account_id", accountId).apply();
    }

    /** Private folder of the current account, ending with a separator. */
    public static String getAccountDir() {
        CustomApplication app = CustomApplication.getInstance();
        // For example, account id 42 gives a folder account_42 under the app's files folder.
        File dir = new File(app.getFilesDir(), "account_" + loadAccountId(app));
        // Created on every call; a folder that already exists stays as it is.
        dir.mkdirs();
        return dir.getPath() + File.separator;
    }

    public static void saveRefreshToken(Context context, String refreshToken) {
        prefs(context).edit().putString("refresh_token", refreshToken).apply();
    }

    public static int getPushMessageCount(Context context) {
        return prefs(context).getInt("push_message_count", 0);
    }

    public static void savePushMessageCount(Context context, int count) {
        prefs(context).edit().putInt("push_message_count", count).apply();
    }

    public static void savePushBindState(Context context, boolean bound, String bindInfo) {
        // Both keys change in one edit, so they are stored together.
        prefs(context).edit().putBoolean("push_bound", bound).putString("push_bind_info", bindInfo).apply();
    }

    /** Forgets the push binding and the unread push count, as on logout. */
    public static void clearPushState(Context context) {
        // Leaves account_id and refresh_token in place.
        prefs(context).edit().remove("push_bound").remove("push_bind_info").remove("push_message_count").apply();
    }

    /** Whether push messages may show notifications; allowed unless turned off. */
    public static boolean isPushAccessAllowed(Context context) {
        return prefs(context).getBoolean("push_access", true);
    }

    public static boolean getConfirmFlag(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void saveConfirmFlag(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSyncFlag(Context context, String key) {
        // A sync flag that was never set reads as false.
        return prefs(context).getBoolean(key, false);
    }
}
