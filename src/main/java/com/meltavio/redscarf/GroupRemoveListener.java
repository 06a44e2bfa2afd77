/*
 * Group-removal callback for the chat activity. Each event wraps the group id in a runnable and
 * passes it to runOnUiThread, so the toast and the finish calls run on the UI thread.
 */
package com.meltavio.redscarf;

import com.easemob.chat.GroupReomveListener;

class GroupRemoveListener extends GroupReomveListener {
    final ChatActivity activity;

    GroupRemoveListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserRemoved(final String groupId, String groupName) {
        activity.runOnUiThread(new UserRemovedRunnable(this, groupId));
    }

    @Override
    public void onGroupDestroy(final String groupId, String groupName) {
        activity.runOnUiThread(new GroupDestroyedRunnable(this, groupId));
    }
}
