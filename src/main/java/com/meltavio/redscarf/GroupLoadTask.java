/*
 * Background task that fetches the group for the activity's chat id from the server, caches it
 * locally and stores its description as the help id. It then posts message 1 to the activity's
 * handler, which loads the help details on the handler's thread. On a server error the user sees a
 * connection-failure tip and no message is posted.
 */
package com.meltavio.redscarf;

import android.util.Log;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.velvovik.library.util.ErrorReporter;

class GroupLoadTask implements Runnable {
    final ChatActivity activity;

    GroupLoadTask(ChatActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Log.d("test", "toChatUsername:" + activity.toChatUsername);
            activity.group = EMGroupManager.getInstance().getGroupFromServer(activity.toChatUsername);
            EMGroupManager.getInstance().createOrUpdateLocalGroup(activity.group);
            activity.helpId = activity.group.getDescription();
            activity.handler.sendEmptyMessage(1);
        } catch (EaseMobException e) {
            e.printStackTrace();
            ErrorReporter.show(R.string.tip_connect_server_failed);
        }
    }
}
