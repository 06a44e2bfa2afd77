package com.meltavio.redscarf;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the feedback list on the main thread once ProductRidiculeListActivity has new data.
 */
class RidiculeListHandler extends Handler {
	final ProductRidiculeListActivity activity;

	RidiculeListHandler(ProductRidiculeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// what 1 means new data is ready; any other value is ignored.
		case 1:
			activity.refreshList();
			break;

		default:
			break;
		}
	}
}
