/*
 * Runs on the UI thread when the call drops. It stops the timer and keeps its final text. From the
 * error it picks a status text and, in most branches, a CallStatus. It then schedules
 * CallEndFadeOut to close the screen.
 */
package com.meltavio.redscarf;

import com.easemob.chat.EMCallStateChangeListener.CallError;

/**
 * Updates the call screen when the call is disconnected.
 *
 */
class DisconnectedCallUpdater implements Runnable {

	final CallStateListener callListener;
	final CallError callError;

	DisconnectedCallUpdater(CallStateListener callListener, CallError error) {
		this.callListener = callListener;
		this.callError = error;
	}

	/**
	 * Posted 200 ms later on the activity's handler, so the final status text shows before the
	 * fade-out starts.
	 */
	private void scheduleFadeOut() {
		callListener.activity.handler.postDelayed(new CallEndFadeOut(this), 200);
	}

	@Override
	public void run() {
		callListener.activity.timer.stop();
		// Read after stop(), so elapsedText holds the call's final duration as it was displayed.
		callListener.activity.elapsedText = callListener.activity.timer.getText().toString();

		if (callError == CallError.REJECTED) {
			callListener.activity.callStatus = CallStatus.BEREFUESD;
			callListener.activity.statusText.setText("对方拒绝接受！...");
		} else if (callError == CallError.ERROR_TRANSPORT) {
			callListener.activity.statusText.setText("连接建立失败！...");
		} else if (callError == CallError.ERROR_INAVAILABLE) {
			callListener.activity.callStatus = CallStatus.OFFLINE;
			callListener.activity.statusText.setText("对方不在线，请稍后再拨...");
		} else if (callError == CallError.ERROR_BUSY) {
			callListener.activity.callStatus = CallStatus.BUSY;
			callListener.activity.statusText.setText("对方正在通话中，请稍后再拨");
		} else if (callError == CallError.ERROR_NORESPONSE) {
			callListener.activity.callStatus = CallStatus.NORESPONSE;
			callListener.activity.statusText.setText("对方未接听");
		} else {
			if (callListener.activity.callAccepted) {
				callListener.activity.callStatus = CallStatus.NORMAL;
				if (callListener.activity.selfHangUp) {
					callListener.activity.statusText.setText("挂断...");
				}
				else {
					callListener.activity.statusText.setText("对方已经挂断...");
				}
			} else if (callListener.activity.isOutgoing) {
				callListener.activity.callStatus = CallStatus.UNANSWERED;
				callListener.activity.statusText.setText("未接听");
			} else {
				callListener.activity.callStatus = CallStatus.CANCED;
				callListener.activity.statusText.setText("已取消");
			}
		}

		scheduleFadeOut();
	}
}
