/*
 * Shows the microphone image for a level. msg.what indexes micImages, so senders must keep it
 * within that array's bounds.
 */
package com.meltavio.redscarf;

import android.os.Handler;
import android.os.Message;

class MicImageHandler extends Handler {

    final ChatActivity activity;

    MicImageHandler(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 切换msg切换图片
        activity.micImage.setImageDrawable(activity.micImages[msg.what]);
    }
}
