/*
 * Success callback that RemoveMembersTask posts after every listed user was removed; it only
 * dismisses the dialog.
 */
package com.meltavio.redscarf;

class RemoveMembersSuccessRunnable implements Runnable {
    final RemoveMembersTask task;

    RemoveMembersSuccessRunnable(RemoveMembersTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
    }
}
