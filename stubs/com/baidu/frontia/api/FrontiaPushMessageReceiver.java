/*
 * Plain stand-in for the push service's base receiver (a push service that no registry serves).
 * It hands the broadcasts it receives to the overridden callbacks: the bind result, a
 * pass-through message and a notification click. The actions and extras are this stand-in's own.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_BIND = "com.baidu.frontia.api.action.BIND";
    public static final String ACTION_MESSAGE = "com.baidu.frontia.api.action.MESSAGE";
    public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.frontia.api.action.NOTIFICATION_CLICK";

    /**
     * Only bind, message and notification-click broadcasts reach callbacks here; this stub never
     * calls onDelTags, onListTags, onSetTags or onUnbind, unlike the push SDK, which reports those
     * requests' results through them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_BIND.equals(action)) {
            onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
                    intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                    intent.getStringExtra("request_id"));
        } else if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
        } else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
            onNotificationClicked(context, intent.getStringExtra("title"),
                    intent.getStringExtra("description"), intent.getStringExtra("custom_content"));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags,
            List<String> failTags, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);
}
