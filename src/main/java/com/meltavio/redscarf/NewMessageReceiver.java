/*
 * Ordered broadcast receiver for new chat messages while the chat screen is open. It aborts the
 * broadcast so lower-priority receivers skip it, then looks the message up by its msgid extra. For
 * a group message the conversation id is the recipient; for any other message it is the sender. A
 * message for the open conversation refreshes the list and scrolls to the last row; any other is
 * passed to notifyNewMessage.
 */
package com.meltavio.redscarf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

class NewMessageReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    NewMessageReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        abortBroadcast();

        String username = intent.getStringExtra("from");
        String msgid = intent.getStringExtra("msgid");
        // 消息id
        EMMessage message = EMChatManager.getInstance().getMessage(msgid);
        try {
            Log.d("test", "ChatActivity==>NewMessageBroadcastReceiver==>onReceive==>avatar:"
                    + message.getStringAttribute("header_url")
                    + ";nick:" + message.getStringAttribute("nick_name"));
        } catch (EaseMobException e) {
            e.printStackTrace();
        }

        String curUsername;
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            curUsername = message.getTo();
        } else {
            curUsername = username;
        }
        if (curUsername.equals(activity.toChatUsername)) {
            activity.adapter.refresh();
            activity.listView.setSelection(activity.listView.getCount() - 1);
        } else {
            activity.notifyNewMessage(message);
        }
    }
}
