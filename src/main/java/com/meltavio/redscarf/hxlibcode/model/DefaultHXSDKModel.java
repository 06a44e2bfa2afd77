/*
 * Base chat SDK settings that keep its debug log off; subclasses supply the rest.
 */
package com.meltavio.redscarf.hxlibcode.model;

import android.content.Context;

/**
 * Default settings: no debug log.
 */
public abstract class DefaultHXSDKModel extends HXSDKModel {

	public DefaultHXSDKModel(Context ctx) {
	}

	@Override
	public boolean isDebugMode() {
		return false;
	}
}
