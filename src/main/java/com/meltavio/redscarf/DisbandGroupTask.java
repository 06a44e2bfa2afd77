/*
 * Exits and deletes the help's chat group on a background thread and logs success. On a chat SDK
 * error it prints the stack trace and reports a failure message through ErrorReporter.
 */
package com.meltavio.redscarf;

import android.util.Log;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.velvovik.library.util.ErrorReporter;

class DisbandGroupTask implements Runnable {
    final HelpSolveActivity activity;

    DisbandGroupTask(HelpSolveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Log.e("tag", "groupID:" + activity.groupId);
            EMGroupManager.getInstance().exitAndDeleteGroup(activity.groupId);
            Log.d("test", "解散群组成功");
        } catch (EaseMobException e) {
            e.printStackTrace();
            ErrorReporter.showError("解散聊天室失败！");
        }
    }
}
