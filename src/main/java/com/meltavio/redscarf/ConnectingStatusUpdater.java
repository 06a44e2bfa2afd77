/*
 * Runs on the UI thread for the CONNECTING state, and sets the status text to the connecting
 * message.
 */
package com.meltavio.redscarf;

/**
 * Updates the view status to connecting
 *
 */
class ConnectingStatusUpdater implements Runnable {
	
	final CallStateListener callListener;
	
	ConnectingStatusUpdater(CallStateListener callListener) {
		this.callListener = callListener;
	}
	
	public void run() {
		callListener.activity.statusText.setText("正在连接对方...");
	}
}
