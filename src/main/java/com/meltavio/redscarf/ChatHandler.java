/*
 * A Handler bound to the chat activity whose handleMessage does nothing, so messages sent to it
 * have no effect.
 */
package com.meltavio.redscarf;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {

    final ChatActivity activity;

    ChatHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    }
}
