/*
 * Handles a broadcast for the main screen by refreshing the unread badge and aborting it, so an
 * ordered broadcast stops here and lower-priority receivers miss it.
 */
package com.meltavio.redscarf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MainReceiver extends BroadcastReceiver {
	final MainActivity activity;
	
	MainReceiver(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.updateUnreadLabel(); // 刷新角标
		abortBroadcast();

		// The conversation list is refreshed only while tab 4 is selected.
		if (activity.currentTab.equals("4") && activity.messageFragment != null) {
			activity.messageFragment.refreshConversations();
		}
	}
}
