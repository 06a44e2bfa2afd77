/*
 * Finishes the chat login that RegisterTask starts after creating the account, and reports to that
 * task's callback as request id 3. On error it sends a DataResponse with code 500 and the error
 * message. On success it loads groups and conversations, stores a non-empty nickname, and sends
 * code 200.
 */
package com.meltavio.redscarf;

import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.velvovik.library.data.DataResponse;

class LoginCallback implements EMCallBack {

    final RegisterTask task;
    final String nickname;

    LoginCallback(RegisterTask task, String nickname) {
        this.task = task;
        this.nickname = nickname;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        DataResponse result = new DataResponse();
        result.setCode(500);
        result.setErrorMsg(errorMsg);
        task.callback.onReceivedData(3, result, -1);
        task.callback.onRequestEnd(3);
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onSuccess() {
        // If any load throws, the user is logged out, a toast is shown, and the request ends
        // without any onReceivedData call.
        try {
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            EMGroupManager.getInstance().getGroupsFromServer();
        } catch (Exception e) {
            e.printStackTrace();
            RedScarfApplication.getInstance().logout(null);
            Toast.makeText(task.context, "登录失败: 获取好友或群聊失败", Toast.LENGTH_LONG).show();
            task.callback.onRequestEnd(3);
            return;
        }
        if (!TextUtils.isEmpty(this.nickname)) {
            // The nickname is stored in the application's static field as well as sent to the chat
            // SDK.
            RedScarfApplication.currentUserNick = this.nickname;
            if (!EMChatManager.getInstance().updateCurrentUserNick(this.nickname))
                ;
        }
        DataResponse result = new DataResponse();
        result.setCode(200);
        task.callback.onReceivedData(3, result, -1);
        task.callback.onRequestEnd(3);
    }
}
