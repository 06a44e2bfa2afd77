package com.meltavio.redscarf;

import android.content.DialogInterface;

/**
 * Send button of the dialog shown when the recording reaches its maximum length.
 *
 */
class SendVideoDialogClickListener implements DialogInterface.OnClickListener {

	final RecorderVideoActivity activity;

	SendVideoDialogClickListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// Closes this dialog first, then calls sendVideo with null, as the other send listener
		// does.
		arg0.dismiss();
		activity.sendVideo(null);
	}
}
