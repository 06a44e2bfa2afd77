package com.meltavio.redscarf.hxlibcode.controller;

import com.easemob.EMConnectionListener;
import com.easemob.EMError;

/**
 * Hands a lost connection to the helper when the account was removed or logged in elsewhere.
 */
class HXConnectionListener implements EMConnectionListener {
	final HXSDKHelper helper;

	HXConnectionListener(HXSDKHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onDisconnected(int error) {
		// Any other error code is ignored here.
		if (error == EMError.USER_REMOVED) {
			helper.onCurrentAccountRemoved();
		} else if (error == EMError.CONNECTION_CONFLICT) {
			helper.onConnectionConflict();
		}
	}
}
