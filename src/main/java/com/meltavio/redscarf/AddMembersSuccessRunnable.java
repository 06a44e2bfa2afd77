/*
 * Success callback that AddMembersTask posts to the UI thread; it only dismisses the task's
 * dialog.
 */
package com.meltavio.redscarf;

class AddMembersSuccessRunnable implements Runnable {
    final AddMembersTask task;

    AddMembersSuccessRunnable(AddMembersTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
    }
}
