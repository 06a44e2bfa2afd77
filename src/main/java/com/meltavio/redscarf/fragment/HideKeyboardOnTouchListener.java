package com.meltavio.redscarf.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the conversation list hides the keyboard; the touch still reaches the list.
 */
class HideKeyboardOnTouchListener implements View.OnTouchListener {
	final MessageFragment messageFragment;

	HideKeyboardOnTouchListener(MessageFragment messageFragment) {
		this.messageFragment = messageFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Runs on every touch event, down, move and up alike.
		messageFragment.hideKeyboard();
		return false;
	}
}
