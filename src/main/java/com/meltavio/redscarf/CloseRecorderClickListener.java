package com.meltavio.redscarf;

import android.content.DialogInterface;

/**
 * Separate class for recorder close click listener
 *
 */
class CloseRecorderClickListener implements DialogInterface.OnClickListener {

	final RecorderVideoActivity activity;

	CloseRecorderClickListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Finishes the activity without dismissing the dialog or setting any result.
		activity.finish();
	}
}
