package com.meltavio.redscarf.fragment;

import android.view.View;

/**
 * Empties the search box, which restores the full list, and hides the keyboard.
 */
class SearchClearClickListener implements View.OnClickListener {
	final MessageFragment messageFragment;

	SearchClearClickListener(MessageFragment messageFragment) {
		this.messageFragment = messageFragment;
	}

	@Override
	public void onClick(View v) {
		// Clearing the text in place still counts as a change, so the box's text watchers see the
		// empty query.
		messageFragment.searchEdit.getText().clear();
		messageFragment.hideKeyboard();
	}
}
