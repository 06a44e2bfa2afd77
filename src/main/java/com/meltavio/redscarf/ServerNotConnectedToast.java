package com.meltavio.redscarf;

import android.widget.Toast;

/**
 * Tells the user that the chat server is not connected yet.
 *
 */
class ServerNotConnectedToast implements Runnable {
	
	final VoiceCallActivity activity;

	ServerNotConnectedToast(VoiceCallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// show must happen on a thread with a Looper.
		Toast.makeText(activity, "尚未连接至服务器", Toast.LENGTH_SHORT).show();
		
	}
	
}
