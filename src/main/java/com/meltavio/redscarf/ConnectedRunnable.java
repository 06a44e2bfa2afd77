/*
 * On reconnect, hides the message fragment's error bar. The null check skips this step while the
 * fragment does not exist.
 */
package com.meltavio.redscarf;

import android.view.View;

class ConnectedRunnable implements Runnable {
	final ChatConnectionListener listener;
	ConnectedRunnable(ChatConnectionListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		if (listener.activity.messageFragment != null) {
			listener.activity.messageFragment.errorItemLayout.setVisibility(View.GONE);
		}
	}
}
