/*
 * Swaps the chat input bar's background between the active and normal drawables as the input field
 * gains or loses focus.
 */
package com.meltavio.redscarf;

import android.view.View;

class InputBarFocusListener implements View.OnFocusChangeListener {

    final ChatActivity activity;

    InputBarFocusListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
        } else {
            activity.edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_normal);
        }

    }
}
