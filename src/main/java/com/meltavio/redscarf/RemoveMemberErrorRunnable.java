/*
 * Shows why removing one member failed, in a long toast. RemoveMemberTask dismisses the dialog
 * before it posts this.
 */
package com.meltavio.redscarf;

import android.widget.Toast;

class RemoveMemberErrorRunnable implements Runnable {
    final RemoveMemberTask task;
    final Exception exception;

    RemoveMemberErrorRunnable(RemoveMemberTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        Toast.makeText(task.holder.adapter.activity.getApplicationContext(),
                "删除失败：" + exception.getMessage(), Toast.LENGTH_LONG).show();
    }
}
