package com.meltavio.redscarf.hxlibcode.videoutil;

import android.os.Build;

/**
 * Checks of the Android version the video grid runs on.
 */
public class Utils {

	/**
	 * HONEYCOMB is API 11 and JELLY_BEAN is API 16.
	 */
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	public static boolean hasJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
}
