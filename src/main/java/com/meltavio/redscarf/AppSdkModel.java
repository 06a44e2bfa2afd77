/*
 * Configures the chat SDK model with fixed answers: the HX roster is used and debug mode is on.
 */
package com.meltavio.redscarf;

import android.content.Context;

import com.meltavio.redscarf.hxlibcode.model.DefaultHXSDKModel;

public class AppSdkModel extends DefaultHXSDKModel  {

	public AppSdkModel(Context ctx) {
		super(ctx);
	}

	@Override
	public String getAppProcessName() {
		return "";
	}

	@Override
	public boolean getUseHXRoster() {
		return true;
	}
	
	/**
	 * Called by LogoutCallBack after a successful logout; it has no state to clear.
	 */
	public void clearState() {

	}
	
	@Override
	public boolean isDebugMode() {
		return true;
	}
}
