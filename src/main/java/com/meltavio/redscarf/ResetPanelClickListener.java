/*
 * On click, marks the input bar active and collapses the more, emoji and button panels, resetting
 * the emoji toggle. Unlike the touch listener, it does not hide the keyboard.
 */
package com.meltavio.redscarf;

import android.view.View;

class ResetPanelClickListener implements View.OnClickListener {

    final ChatActivity activity;

    ResetPanelClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
        activity.more.setVisibility(View.GONE);
        activity.iv_emoticons_normal.setVisibility(View.VISIBLE);
        activity.iv_emoticons_checked.setVisibility(View.INVISIBLE);
        activity.emojiIconContainer.setVisibility(View.GONE);
        activity.btnContainer.setVisibility(View.GONE);
    }
}
