/*
 * On any touch, hides the soft keyboard and collapses the chat screen's more, emoji and button
 * panels, switching the emoji toggle back to its normal icon.
 */
package com.meltavio.redscarf;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

    final ChatActivity activity;

    HideKeyboardTouchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard();
        activity.more.setVisibility(View.GONE);
        activity.iv_emoticons_normal.setVisibility(View.VISIBLE);
        activity.iv_emoticons_checked.setVisibility(View.INVISIBLE);
        activity.emojiIconContainer.setVisibility(View.GONE);
        activity.btnContainer.setVisibility(View.GONE);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
