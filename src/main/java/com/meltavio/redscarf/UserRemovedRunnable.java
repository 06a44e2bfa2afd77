/*
 * Posted to the UI thread when the current user is removed from a group. Only when that group is
 * the open chat does it show a toast, finish any open GroupDetailsActivity and then finish the
 * chat activity; other groups are ignored.
 */
package com.meltavio.redscarf;

import android.widget.Toast;

class UserRemovedRunnable implements Runnable {
    final GroupRemoveListener outer;
    final String groupId;

    UserRemovedRunnable(GroupRemoveListener listener, String groupId) {
        this.outer = listener;
        this.groupId = groupId;
    }

    public void run() {
        if (this.outer.activity.toChatUsername.equals(this.groupId)) {
            Toast.makeText(this.outer.activity, "你被群创建者从此群中移除", Toast.LENGTH_SHORT).show();
            if (GroupDetailsActivity.instance != null) {
                GroupDetailsActivity.instance.finish();
            }
            this.outer.activity.finish();
        }
    }
}
