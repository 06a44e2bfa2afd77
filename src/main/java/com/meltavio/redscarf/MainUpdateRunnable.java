/*
 * Refreshes the conversation list whenever the message fragment exists, whatever tab is selected,
 * then updates the unread badge.
 */
package com.meltavio.redscarf;

class MainUpdateRunnable implements Runnable {
	final MainRefresher holder;
	MainUpdateRunnable(MainRefresher holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		if (holder.activity.messageFragment != null) {
			holder.activity.messageFragment.refreshConversations();
		}
		holder.activity.updateUnreadLabel();
	}
}
