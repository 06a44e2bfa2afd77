package com.meltavio.redscarf;

import android.content.DialogInterface;

/**
 * Closes the recorder screen when the dialog button is clicked.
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
