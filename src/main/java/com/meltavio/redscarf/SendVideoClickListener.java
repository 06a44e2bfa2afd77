package com.meltavio.redscarf;

import android.content.DialogInterface;

/**
 * Send button of the dialog shown after the user stops recording.
 *
 */
class SendVideoClickListener implements DialogInterface.OnClickListener {

	final RecorderVideoActivity activity;

	SendVideoClickListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The dialog is closed before sendVideo runs with a null argument.
		arg0.dismiss();
		activity.sendVideo(null);
	}
}
