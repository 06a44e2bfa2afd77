package com.meltavio.redscarf;

import com.easemob.chat.GroupReomveListener;

/**
 * Refreshes the conversations and the unread count on the UI thread when the user leaves a group
 * or a group is disbanded.
 */
class MainRefresher extends GroupReomveListener {
	final MainActivity activity;

	MainRefresher(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUserRemoved(String groupId, String groupName) {
		// runOnUiThread runs the refresh at once on the UI thread and queues it from any other
		// thread.
		activity.runOnUiThread(new MainRefreshRunnable(this));
	}

	@Override
	public void onGroupDestroy(String groupId, String groupName) {
		activity.runOnUiThread(new MainUpdateRunnable(this));
	}
}
