/*
 * Callback that FlingDoubleTapListener invokes on a double tap when its owner reports gesture
 * unlock as active.
 */
package com.velvovik.library;

public abstract interface OnGestureUnlockListener
{
	public abstract void onGestureUnlock();
}
