/*
 * Shows short toasts for errors and results from any thread by posting each one to a handler on
 * the main looper. Nearly every public method is an alias that resolves a string resource through
 * the application and ends in showMessage. The overloads that take a Context toast with that
 * context's application context instead.
 */
package com.velvovik.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.velvovik.library.CustomApplication;
import com.velvovik.library.R;

/**
 * Tells the user about errors and results with a short toast; callable from any thread, the toast
 * is shown on the main thread.
 */
public class ErrorReporter {
    /**
     * Bound to the main looper, so every posted toast runs on the UI thread whatever thread calls
     * in.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static void toast(final Context context, final CharSequence text) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The application context is used so a toast doesn't hold on to an activity after
                // it closes.
                Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static String text(int resId) {
        // Resources are resolved from the application instance at call time, on the calling
        // thread.
        return CustomApplication.getInstance().getString(resId);
    }

    public static void showMessage(String message) {
        toast(CustomApplication.getInstance(), message);
    }

    public static void showMessage(int resId) {
        showMessage(text(resId));
    }

    public static void showMessageRes(int resId) {
        showMessage(text(resId));
    }

    public static void showResMessage(int resId) {
        showMessage(text(resId));
    }

    public static void show(int resId) {
        showMessage(text(resId));
    }

    public static void showToast(int resId) {
        showMessage(text(resId));
    }

    public static void showToast(Context context, String message) {
        toast(context, message);
    }

    public static void report(String message) {
        showMessage(message);
    }

    public static void report(int resId) {
        showMessage(text(resId));
    }

    /** A request that could not reach the server. */
    public static void report() {
        // Same as reportConnectFailed.
        reportConnectFailed();
    }

    public static void reportConnectFailed() {
        showMessage(text(R.string.lib_error_connect));
    }

    public static void showNetworkError() {
        showMessage(text(R.string.lib_error_network));
    }

    public static void showError() {
        showDefaultError();
    }

    public static void showError(String message) {
        showMessage(message);
    }

    public static void showError(Context context, String message) {
        // Uses the given context instead of the application instance.
        toast(context, message);
    }

    public static void showDefaultError() {
        showMessage(text(R.string.lib_error_default));
    }

    public static void showRequestError() {
        showMessage(text(R.string.lib_error_request));
    }

    public static void showStorageUnavailable(Context context) {
        // The caller's context supplies both the text and the toast.
        toast(context, context.getString(R.string.lib_error_storage));
    }

    public static void onLogout(Context context) {
        // Confirms a finished logout with the same short toast as the errors.
        toast(context, context.getString(R.string.lib_logout_done));
    }
}
