/*
 * Refreshes the conversation list when tab 4 is showing, then updates the unread badge. Any
 * exception is logged rather than thrown, so a failed refresh does not escape to the running
 * thread.
 */
package com.meltavio.redscarf;

import com.easemob.util.EMLog;

class MainRefreshRunnable implements Runnable {
	final MainRefresher holder;
	
	MainRefreshRunnable(MainRefresher holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		try {
			if (holder.activity.currentTab.equals("4") && holder.activity.messageFragment != null) {
				holder.activity.messageFragment.refreshConversations();
			}
			holder.activity.updateUnreadLabel();
		} catch (Exception e) {
			EMLog.e("MainActivity", "refresh exception " + e.getMessage());
		}
	}
}
