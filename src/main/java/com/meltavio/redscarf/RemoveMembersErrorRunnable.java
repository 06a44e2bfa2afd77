/*
 * RemoveMembersTask posts this when any removal throws. The toast text is the exception message,
 * shown through the application context.
 */
package com.meltavio.redscarf;

import android.widget.Toast;

/**
 * Closes the dialog and shows the error for a failed removal.
 */
class RemoveMembersErrorRunnable implements Runnable {
    final RemoveMembersTask task;
    final Exception exception;

    RemoveMembersErrorRunnable(RemoveMembersTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(),
                "删除失败：" + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
