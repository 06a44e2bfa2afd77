/*
 * UI-thread follow-up to removing one member. It dismisses the dialog, refreshes the member
 * adapter and rewrites the group_name label as the group name followed by its member count in
 * parentheses.
 */
package com.meltavio.redscarf;

import android.widget.TextView;

class RefreshGroupNameRunnable implements Runnable {
    final RemoveMemberTask task;

    RefreshGroupNameRunnable(RemoveMemberTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.dialog.dismiss();
        task.holder.adapter.notifyDataSetChanged();
        ((TextView) task.holder.adapter.activity.findViewById(R.id.group_name)).setText(task.holder.adapter.activity.group.getGroupName()
                + "(" + task.holder.adapter.activity.group.getAffiliationsCount() + "人)");
    }
}
