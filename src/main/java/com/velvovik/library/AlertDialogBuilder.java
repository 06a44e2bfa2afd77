package com.velvovik.library;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Builds a confirm dialog with a title, a message, an OK button that runs the listener and a
 * cancel button that only closes it.
 */
public class AlertDialogBuilder {
    private final AlertDialog.Builder builder;
    /**
     * May be null; then OK only closes the dialog.
     */
    private DialogClickListener okListener;

    private AlertDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static AlertDialogBuilder create(Context context) {
        return new AlertDialogBuilder(context);
    }

    public AlertDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setOkListener(DialogClickListener listener) {
        okListener = listener;
        return this;
    }

    /** Creates and shows the dialog, and returns it. */
    public Dialog show() {
        // okListener is read at click time, so a listener set even after show is the one that
        // runs.
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (okListener != null) {
                    // The cast holds because the dialog the builder makes is an AlertDialog.
                    okListener.onClick((Dialog) dialog);
                }
            }
        });
        // With a null listener, cancel only dismisses the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        // Each call builds and shows a new dialog.
        return builder.show();
    }
}
