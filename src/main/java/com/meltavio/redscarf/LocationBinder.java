/*
 * Gives clients that bind to the location service direct access to the LocationServer it wraps.
 */
package com.meltavio.redscarf;

import android.os.Binder;

public class LocationBinder extends Binder {
	final LocationServer server;
	public LocationBinder(LocationServer server) {
		this.server = server;
	}	
	/**
	 * 获取Service的方法
	 */
	public LocationServer getService() {
		return this.server;
	}
}
