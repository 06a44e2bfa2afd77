/*
 * Marks a chat message as read when this broadcast arrives. It reads the "msgid" and "from"
 * extras, looks up the message in that sender's conversation, sets isAcked, and then redraws the
 * activity's message list.
 */
package com.meltavio.redscarf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

class AckReceiver extends BroadcastReceiver {

    final ChatActivity activity;

    AckReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Aborting keeps this ordered broadcast from reaching receivers of lower priority.
        abortBroadcast();

        String msgid = intent.getStringExtra("msgid");
        String from = intent.getStringExtra("from");

        EMConversation conversation = EMChatManager.getInstance().getConversation(from);
        if (conversation != null) {
            // 把message设为已读
            EMMessage msg = conversation.getMessage(msgid);

            if (msg != null) {
                msg.isAcked = true;
            }
        }
        // This runs even when no conversation or message matches, so the list redraws on every
        // broadcast.
        activity.adapter.notifyDataSetChanged();
    }
}
