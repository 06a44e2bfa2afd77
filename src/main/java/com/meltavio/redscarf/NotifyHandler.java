package com.meltavio.redscarf;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the notification list on the main thread once NotifycationActivity has new data.
 */
class NotifyHandler extends Handler {
	final NotifycationActivity activity;

	NotifyHandler(NotifycationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// what 1 means new data is ready; any other value is ignored.
		case 1:
			activity.refreshAdapter();
			// The loading dialog closes only after the list is refreshed.
			activity.loadingDialog.dismiss();
			break;

		default:
			break;
		}
	}
}
