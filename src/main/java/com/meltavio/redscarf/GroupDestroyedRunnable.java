package com.meltavio.redscarf;

import android.widget.Toast;

/**
 * Closes the chat, and any open group details screen, when this chat's group is dissolved.
 */
class GroupDestroyedRunnable implements Runnable {
    final GroupRemoveListener outer;
    final String username;

    GroupDestroyedRunnable(GroupRemoveListener listener, String groupId) {
        this.outer = listener;
        this.username = groupId;
    }

    public void run() {
        // Only reacts when the destroyed group is the one this chat shows.
        if (this.outer.activity.toChatUsername.equals(this.username)) {
            Toast.makeText(this.outer.activity, "当前群聊已被群创建者解散", Toast.LENGTH_SHORT).show();
            if (GroupDetailsActivity.instance != null) {
                GroupDetailsActivity.instance.finish();
            }
            this.outer.activity.finish();
        }
    }
}
