/*
 * Receives call state changes from the chat SDK and hands each handled state to a Runnable passed
 * to runOnUiThread, so the activity's views are only touched on the UI thread.
 */
package com.meltavio.redscarf;

import com.easemob.chat.EMCallStateChangeListener;
import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;

/**
 * Updates the call screen as the call state changes.
 *
 */
class CallStateListener implements EMCallStateChangeListener {

	final VoiceCallActivity activity;
	
	CallStateListener(VoiceCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCallStateChanged(CallState callState, CallError error) {
		switch (callState) {

		case CONNECTING: // 正在连接对方
			activity.runOnUiThread(new ConnectingStatusUpdater(this));
			break;
		case CONNECTED: // 双方已经建立连接
			activity.runOnUiThread(new ConnectedStatusUpdater(this));
			break;

		case ACCEPTED: // 电话接通成功
			activity.runOnUiThread(new AcceptedCallUpdater(this));
			break;
		case DISCONNNECTED: // 电话断了
			activity.runOnUiThread(new DisconnectedCallUpdater(this, error));
			break;

		// Other states are ignored and leave the screen unchanged.
		default:
			break;
		}

	}
}
