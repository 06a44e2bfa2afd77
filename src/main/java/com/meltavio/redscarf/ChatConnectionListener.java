/*
 * Receives chat connection events and forwards each one to the main activity's UI thread as a
 * runnable, because the views those runnables change must be touched on that thread.
 */
package com.meltavio.redscarf;

import com.easemob.EMConnectionListener;

class ChatConnectionListener implements EMConnectionListener {
	final MainActivity activity;
	
	ChatConnectionListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onConnected() {
		activity.runOnUiThread(new ConnectedRunnable(this));
	}
	
	@Override
	public void onDisconnected(final int error) {
		activity.runOnUiThread(new DisconnectedRunnable(this, error));
	}
}
