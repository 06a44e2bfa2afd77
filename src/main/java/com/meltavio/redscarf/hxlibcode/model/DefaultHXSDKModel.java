package com.meltavio.redscarf.hxlibcode.model;

import android.content.Context;

/**
 * Default settings: the app's own process, no SDK roster, no debug log.
 */
public class DefaultHXSDKModel extends HXSDKModel {
	protected final Context context;

	public DefaultHXSDKModel(Context ctx) {
		context = ctx;
	}

	@Override
	public String getAppProcessName() {
		return context.getPackageName();
	}

	@Override
	public boolean getUseHXRoster() {
		return false;
	}

	@Override
	public boolean isDebugMode() {
		return false;
	}
}
