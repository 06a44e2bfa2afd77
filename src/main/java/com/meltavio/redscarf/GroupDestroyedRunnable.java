/*
 * Posted to the UI thread when a group is destroyed. It acts only when that group is the one open
 * in the chat activity: it shows a toast, finishes any open GroupDetailsActivity, then finishes
 * the chat.
 */
package com.meltavio.redscarf;

import android.widget.Toast;

class GroupDestroyedRunnable implements Runnable {
    final GroupRemoveListener listener;
    final String groupId;

    GroupDestroyedRunnable(GroupRemoveListener listener, String groupId) {
        this.listener = listener;
        this.groupId = groupId;
    }

    public void run() {
        if (this.listener.activity.toChatUsername.equals(this.groupId)) {
            Toast.makeText(this.listener.activity, "当前群聊已被群创建者解散", Toast.LENGTH_SHORT).show();
            if (GroupDetailsActivity.instance != null) {
                GroupDetailsActivity.instance.finish();
            }
            this.listener.activity.finish();
        }
    }
}
