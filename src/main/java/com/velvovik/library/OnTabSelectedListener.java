/*
 * Callback that receives the index of a chosen tab. TransmitTabListener handles indexes 0 to 2.
 */
package com.velvovik.library;

public abstract interface OnTabSelectedListener
{
	public abstract void onTabSelected(int index);
}
