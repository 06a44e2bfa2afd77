/*
 * Callback for the chat login started by LoginHelper. On success it loads local groups and
 * conversations and fetches groups from the server. If any of that throws, it logs out, shows a
 * toast and stops. Otherwise it records the user name and nickname globally, tries to update the
 * chat nick, warns when offline and posts MainLaunchTask to the UI thread. On error it posts
 * LoginFailureTask instead.
 */
package com.meltavio.redscarf.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.RedScarfApplication;

final class LoginCallback implements EMCallBack {
    final Context context;
    final String username;
    /**
     * Time the login began. MainLaunchTask uses it to hold the main screen back until 3 seconds
     * have passed.
     */
    final long startTime;

    LoginCallback(Context context, String username, long startTime) {
        this.context = context;
        this.username = username;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess() {
        try {
            // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
            // ** manually load all local groups and conversations
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();
            // 从服务器获取群组
            EMGroupManager.getInstance().getGroupsFromServer();
        } catch (Exception e) {
            e.printStackTrace();
            // 取好友或者群聊失败，不让进入主页面
            RedScarfApplication.getInstance().logout(null);
            ErrorReporter.showToast(context, "登录失败: 获取好友或群聊失败");
            return;
        }
        // 更新当前用户的nickname
        RedScarfApplication.currentUserName = username;
        RedScarfApplication.currentUserNick = RSUtils.getUserInfoData().getUser_nick();
        // A false result is only logged and does not stop the login.
        boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(username);
        if (!updatenick) {
            Log.e("LoginActivity", "update current user nick fail");
        }
        Log.d("test", "hx登陆成功");
        if (!AppUtils.isNetworkAvailable()) {
            ErrorReporter.showToast(R.string.tip_net_is_not_available);
        }
        ((Activity) context).runOnUiThread(new MainLaunchTask(this));
    }

    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void onError(int code, String message) {
        ((Activity) context).runOnUiThread(new LoginFailureTask(this, message));
        Log.d("test", "登录失败: " + message);
    }
}
