/*
 * Receives push-service callbacks. A failed bind schedules a delayed retry through a shared
 * ReceiverHandler, and a successful bind reports the push user id to the server with BindCallback.
 * Each pass-through message raises the stored message count. When push access is allowed, the
 * message is parsed and handed to NotifyManager, and action 101 also asks CompareServer's listener
 * to refresh. Clicking a pushed notification opens the welcome screen with its title and custom
 * content. The tag and unbind callbacks do nothing.
 */
package com.meltavio.redscarf.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.velvovik.library.util.Logger;
import com.velvovik.library.AppConfig;
import com.meltavio.redscarf.ApiClient;
import com.meltavio.redscarf.WelcomeActivity;
import com.meltavio.redscarf.data.NotifyInfoData;
import com.meltavio.redscarf.net.CompareServer;
import com.meltavio.redscarf.util.MessageParser;

import java.util.List;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {



    /** TAG to Log */
    public static final String TAG = PushMessageReceiver.class.getSimpleName();
    /**
     * Set only on a failed bind. ReceiverHandler reads it from the receiver that created the
     * handler, which for later failures may be an earlier instance.
     */
    Context context;
    /**
     * Static, so the pending retry survives across receiver instances.
     */
    private static Handler handler;


    /**
     * 绑定结果回调。绑定失败时（10001 除外）延迟发起重新绑定，
     * 绑定成功时把 user id 上报到服务端。
     * 
     * @param context
     *            BroadcastReceiver的执行Context
     * @param errorCode
     *            绑定接口返回值
     * @param appid
     *            应用id
     * @param userId
     *            应用user id
     * @param channelId
     *            应用channel id
     * @param requestId
     *            向服务端发起的请求id
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
            String userId, String channelId, String requestId) {
        Logger.info(TAG, "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId);
        // Any code above zero is a failure; zero or below counts as success and reports the user
        // id.
        if (errorCode > 0) {
            switch (errorCode) {
            // Code 10001 schedules no retry; it is only logged above.
            case 10001:
                break;
            default:
                this.context = context;
                // One handler serves every receiver instance, and any rebind that is already
                // pending is dropped first, so repeated failures leave only one scheduled retry.
                if (handler == null) {
                    handler = new ReceiverHandler(this);
                }
                handler.removeMessages(1);
                // 30,000,000 ms is 30,000 s, about eight hours and twenty minutes before the
                // retry.
                handler.sendEmptyMessageDelayed(1,
                        30000000);
            }
        } else {
            // 绑定成功，将 userId 上报到服务端
            ApiClient.getInstance().bindPushUser(context, userId, new BindCallback(this, context));
        }
    }

    /**
     * 接收透传消息的函数。
     * 
     * @param context
     *            上下文
     * @param message
     *            推送的消息
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onMessage(Context context, String message,
            String customContentString) {
        Logger.info(TAG, "message=\"" + message
                + "\" customContentString=" + customContentString);
        // The count rises before the access check and parsing, so it also counts blocked or
        // unparsable messages; NotifyManager uses it for titles.
        int count = AppConfig.getPushMessageCount(context);
        AppConfig.savePushMessageCount(context, count + 1);
        if (AppConfig.isPushAccessAllowed(context)) {
            // 解析message
            NotifyInfoData pendingInfo = MessageParser.parseMessage(message);
            if (pendingInfo != null && pendingInfo.getAction() == 101) {
                // If the service was never created, getInstance returns a bare object whose
                // listener is null unless one was set on it, and then nothing is refreshed.
                CompareServer.getInstance().notifyListener();
            }
            if (pendingInfo != null) {
                pendingInfo.setMemberId("redscarf");
                // Adding and then flushing at once posts or broadcasts this message before the
                // next one can overwrite it.
                NotifyManager.getInstance().addPendingInfo(pendingInfo);
                NotifyManager.getInstance().flushNotifications();
            }
        }

    }

    /**
     * 通知被点击时调用，打开欢迎页。
     * 
     * @param context
     *            上下文
     * @param title
     *            推送的通知的标题
     * @param description
     *            推送的通知的描述
     * @param customContentString
     *            自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title,
            String description, String customContentString) {
        Logger.info(TAG, "title=" + title + "\ndecription=" + description
                + "\ncustomContentString=\n" + customContentString);
        Intent intent = new Intent();
        // The receiver's context is not an activity, so starting an activity from it needs a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, WelcomeActivity.class);
        intent.putExtra("notification_title", title);
        intent.putExtra("notification_content", customContentString);
        context.startActivity(intent);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
            List<String> successTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
            String requestId) {
    }

    @Override
    public void onSetTags(Context context, int errorCode,
            List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
    }


}
