/*
 * Reacts on the UI thread to a lost chat connection, using the SDK error code. Account removal and
 * a login conflict each open their own dialog on the main activity. Any other code shows the
 * message fragment's error bar, but only if that fragment exists.
 */
package com.meltavio.redscarf;

import android.view.View;

import com.easemob.EMError;
import com.easemob.util.NetUtils;

class DisconnectedRunnable implements Runnable {
	final ChatConnectionListener listener;
	final int errorCode;
	
	DisconnectedRunnable(ChatConnectionListener listener, int errorCode) {
		this.listener = listener;
		this.errorCode = errorCode;
	}
	
	@Override
	public void run() {
		if (errorCode == EMError.USER_REMOVED) {
			// 显示帐号已经被移除
			listener.activity.showAccountRemovedDialog();
		} else if (errorCode == EMError.CONNECTION_CONFLICT) {
			// 显示帐号在其他设备登陆dialog
			listener.activity.showConflictDialog();
		} else if (listener.activity.messageFragment != null){
			listener.activity.messageFragment.errorItemLayout.setVisibility(View.VISIBLE);
			// One of two fixed messages is chosen, depending on whether the device currently has a
			// network.
			if (NetUtils.hasNetwork(listener.activity)) {
				listener.activity.messageFragment.errorMsgTv.setText("\u8fde\u63a5\u4e0d\u5230\u804a\u5929\u670d\u52a1\u5668");
		    } else {
		    	listener.activity.messageFragment.errorMsgTv.setText("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e");
		    }
		}
	}
}
