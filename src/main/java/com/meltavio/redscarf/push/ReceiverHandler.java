/*
 * Handler that, on message 1, asks HttpEngine to bind push again with the receiver's stored
 * context; any other message code is ignored.
 */
package com.meltavio.redscarf.push;

import android.os.Handler;
import android.os.Message;

import com.velvovik.library.HttpEngine;

class ReceiverHandler extends Handler {
    final PushMessageReceiver receiver;

    ReceiverHandler(PushMessageReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
          case 1:
              // 百度云推送绑定错误，需要重新绑定
              HttpEngine.getInstance().bindPush(receiver.context);
              break;
          default:
              break;
      }
    }
}
