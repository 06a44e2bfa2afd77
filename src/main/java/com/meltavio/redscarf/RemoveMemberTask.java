/*
 * Removes one member from the group on a background thread. On success it turns off the adapter's
 * delete mode and posts RefreshGroupNameRunnable. On any exception it dismisses the dialog, posts
 * RemoveMemberErrorRunnable and leaves delete mode as it was.
 */
package com.meltavio.redscarf;

import android.app.ProgressDialog;

import com.easemob.chat.EMGroupManager;

class RemoveMemberTask implements Runnable {
    final GroupDetailsHolder holder;
    final String memberName;
    final ProgressDialog dialog;

    RemoveMemberTask(GroupDetailsHolder holder, String memberName, ProgressDialog dialog) {
        this.holder = holder;
        this.memberName = memberName;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // 删除被选中的成员
            EMGroupManager.getInstance().removeUserFromGroup(holder.adapter.activity.groupId, memberName);
            holder.adapter.deleteMode = false;
            holder.adapter.activity.runOnUiThread(new RefreshGroupNameRunnable(this));
        } catch (final Exception e) {
            dialog.dismiss();
            holder.adapter.activity.runOnUiThread(new RemoveMemberErrorRunnable(this, e));
        }
    }
}
