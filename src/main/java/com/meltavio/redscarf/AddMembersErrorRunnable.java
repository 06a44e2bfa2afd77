package com.meltavio.redscarf;

import android.widget.Toast;

/**
 * Closes the dialog and shows the error message in a long toast.
 */
class AddMembersErrorRunnable implements Runnable {
    final AddMembersTask task;
    final Exception exception;

    AddMembersErrorRunnable(AddMembersTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        Toast.makeText(task.activity.getApplicationContext(),
                "添加群成员失败: " + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
