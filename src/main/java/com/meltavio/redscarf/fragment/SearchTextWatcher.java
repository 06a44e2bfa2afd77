package com.meltavio.redscarf.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Filters the conversations as the query changes; the clear button shows only for a non-empty
 * query.
 */
class SearchTextWatcher implements TextWatcher {
	final MessageFragment messageFragment;

	SearchTextWatcher(MessageFragment messageFragment) {
		this.messageFragment = messageFragment;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The filter runs on a worker thread and publishes its results later, so the list may lag
		// the text briefly.
		messageFragment.adapter.getFilter().filter(s);
		// INVISIBLE rather than GONE keeps the button's room, so the box does not shift as it
		// appears.
		messageFragment.searchClearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
