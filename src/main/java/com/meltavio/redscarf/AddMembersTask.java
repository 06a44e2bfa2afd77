/*
 * Adds users to a chat group off the UI thread and reports the result back on it. The group is
 * fetched from the server only when the activity has none cached. If the current user owns the
 * group, the users are added directly; otherwise they are invited. Success and failure each post a
 * runnable that dismisses the dialog.
 */
package com.meltavio.redscarf;

import android.app.Dialog;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

class AddMembersTask implements Runnable {
    final HelpInfoActivity activity;
    final String[] users;
    final Dialog dialog;

    AddMembersTask(HelpInfoActivity activity, String[] users, Dialog dialog) {
        this.activity = activity;
        this.users = users;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            // 创建者调用add方法
            if (activity.group == null) {
                // The fetched group is kept on the activity, so later calls skip this server
                // lookup.
                activity.group = EMGroupManager.getInstance().getGroupFromServer(activity.groupId);
            }
            if (EMChatManager.getInstance().getCurrentUser().equals(activity.group.getOwner())) {
                EMGroupManager.getInstance().addUsersToGroup(activity.groupId, users);
            } else {
                // 一般成员调用invite方法
                EMGroupManager.getInstance().inviteUser(activity.groupId, users, null);
            }
            activity.runOnUiThread(new AddMembersSuccessRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new AddMembersErrorRunnable(this, e));
        }
    }
}
