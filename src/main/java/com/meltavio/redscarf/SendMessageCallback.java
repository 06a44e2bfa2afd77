package com.meltavio.redscarf;

import com.easemob.EMCallBack;

/**
 * Redraws the chat on the UI thread when a sent message succeeds or fails, so its status shows.
 */
class SendMessageCallback implements EMCallBack, Runnable {
    final ChatActivity activity;

    SendMessageCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Success and failure run the same redraw, queued with runOnUiThread when called off the
        // UI thread.
        activity.runOnUiThread(this);
    }

    @Override
    public void onError(int code, String error) {
        activity.runOnUiThread(this);
    }

    /**
     * Progress is ignored; the chat is redrawn only when sending ends.
     */
    @Override
    public void onProgress(int progress, String status) {
    }

    @Override
    public void run() {
        activity.adapter.refresh();
    }
}
