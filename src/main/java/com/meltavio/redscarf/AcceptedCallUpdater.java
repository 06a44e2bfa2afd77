/*
 * Runs on the UI thread when the peer accepts the call: it stops the ringing sound, notifies the
 * activity, starts a visible timer from zero and marks the call as normal.
 */
package com.meltavio.redscarf;

import android.os.SystemClock;
import android.view.View;

/**
 * Updates the call screen once the call is accepted.
 * 
 */
class AcceptedCallUpdater implements Runnable {

	final CallStateListener callListener;

	AcceptedCallUpdater(CallStateListener callListener) {
		this.callListener = callListener;
	}

	@Override
	public void run() {
		// Stopping the ring is best effort, and any exception is swallowed so that the timer still
		// starts.
		try {
			if (callListener.activity.soundPool != null) {
				callListener.activity.soundPool.stop(callListener.activity.ringID);
			}
		} catch (Exception e) {
		}

		callListener.activity.onCallAccepted();

		callListener.activity.timer.setVisibility(View.VISIBLE);
		callListener.activity.timer.setBase(SystemClock.elapsedRealtime());
		// 开始记时
		callListener.activity.timer.start();
		callListener.activity.statusText.setText("通话中...");
		callListener.activity.callStatus = CallStatus.NORMAL;
	}
}
