/*
 * Wraps a caller's logout callback. On success it clears the app model's state before passing the
 * result on; errors and progress are forwarded unchanged. A null caller callback is allowed and is
 * simply skipped.
 */
package com.meltavio.redscarf;

import com.easemob.EMCallBack;

class LogoutCallBack implements EMCallBack {
	final AppSdkHelper appSdkHelper;
	final EMCallBack callback;
	LogoutCallBack(AppSdkHelper appSdkHelper, EMCallBack callback) {
		this.appSdkHelper = appSdkHelper;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess() {
		appSdkHelper.getAppModel().clearState();
		if (callback != null)
			callback.onSuccess();
	}

	@Override
	public void onError(int code, String message) {
		if (callback != null)
			callback.onError(code, message);
	}

	@Override
	public void onProgress(int progress, String status) {
		if (callback != null)
			callback.onProgress(progress, status);
	}
}
