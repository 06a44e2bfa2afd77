/*
 * Removes a batch of users from the activity's group on a background thread, one call per user in
 * array order. The first failure stops the loop and posts the error runnable, and the users
 * removed before it stay removed. An empty array goes straight to success.
 */
package com.meltavio.redscarf;

import android.app.Dialog;

import com.easemob.chat.EMGroupManager;

class RemoveMembersTask implements Runnable {
    final HelpInfoActivity activity;
    final String[] users;
    final Dialog dialog;

    RemoveMembersTask(HelpInfoActivity activity, String[] users, Dialog dialog) {
        this.activity = activity;
        this.users = users;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // 删除被选中的成员
            for (String tobeDeleteUser : users) {
                EMGroupManager.getInstance().removeUserFromGroup(activity.groupId, tobeDeleteUser);
            }
            activity.runOnUiThread(new RemoveMembersSuccessRunnable(this));
        } catch (final Exception e) {
            activity.runOnUiThread(new RemoveMembersErrorRunnable(this, e));
        }
    }
}
