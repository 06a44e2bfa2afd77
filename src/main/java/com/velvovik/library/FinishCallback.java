/*
 * Finishes the owning activity when a rightward fling is reported.
 */
package com.velvovik.library;

import com.velvovik.library.gesture.FlingGestureListener;

class FinishCallback extends FlingGestureListener
{
	final BaseTitleBarActivity owner;

	FinishCallback(BaseTitleBarActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFlingRight()
	{
		// Only the right fling is overridden here, so other gestures keep the base listener's
		// behaviour.
		owner.finish();
	}
}
