/*
 * Runs on the UI thread once both sides are connected, and shows the text saying the call awaits
 * the peer's answer.
 */
package com.meltavio.redscarf;

/**
 * 
 * Updates call status view
 */
class ConnectedStatusUpdater implements Runnable {
	
	final CallStateListener callListener;
	
	ConnectedStatusUpdater(CallStateListener callListener) {
		this.callListener = callListener;
	}
	
	public void run() {
		callListener.activity.statusText.setText("已经和对方建立连接，等待对方接受...");
	}
}
