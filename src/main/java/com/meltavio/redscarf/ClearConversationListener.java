/*
 * Confirm-dialog callback that deletes the stored conversation with the activity's current chat
 * id, then refreshes the message adapter so the list shows it empty.
 */
package com.meltavio.redscarf;

import android.app.Dialog;

import com.easemob.chat.EMChatManager;
import com.velvovik.library.DialogClickListener;

class ClearConversationListener implements DialogClickListener {
    final ChatActivity activity;

    ClearConversationListener(ChatActivity activity) {
        this.activity = activity;
    }

    public void onClick(Dialog dialog) {
        EMChatManager.getInstance().clearConversation(activity.toChatUsername);
        activity.adapter.refresh();
    }
}
