package com.meltavio.redscarf.hxlibcode.model;

/**
 * The settings that HXSDKHelper reads when it sets up the chat SDK.
 */
public abstract class HXSDKModel {

	/**
	 * Subclasses must supply both; the helper shown reads only isDebugMode.
	 */
	public abstract String getAppProcessName();

	public abstract boolean getUseHXRoster();

	/** Debug mode lets the chat SDK write its debug log lines. */
	public abstract boolean isDebugMode();
}
