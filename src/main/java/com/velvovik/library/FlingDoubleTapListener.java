/*
 * Tracks a left-then-right fling sequence in two flags held on the owning activity, and raises the
 * unlock callback on a double tap. The flags live on the activity, so every listener sharing that
 * activity sees the same state. Whether a double tap unlocks is decided by the activity's
 * isGestureUnlock, not by this class.
 */
package com.velvovik.library;

import android.view.MotionEvent;

import com.velvovik.library.gesture.FlingGestureListener;

class FlingDoubleTapListener extends FlingGestureListener
{
	final BaseTitleBarActivity owner;
	/**
	 * May be null, in which case double taps never trigger an unlock.
	 */
	final OnGestureUnlockListener unlockCallback;

	FlingDoubleTapListener(BaseTitleBarActivity owner, OnGestureUnlockListener unlockCallback)
	{
		this.owner = owner;
		this.unlockCallback = unlockCallback;
	}

	// a right fling only counts after a left fling
	@Override
	public void onFlingRight()
	{
		if (owner.isLeftFlinged) {
			owner.isRightFlinged = true;
		} else {
			// A right fling with no left fling before it leaves isLeftFlinged false, so the
			// sequence must start again with a left fling.
			owner.isLeftFlinged = false;
		}
	}

	@Override
	public void onFlingLeft()
	{
		// A left fling is recorded every time, even after a completed sequence, and it never
		// clears isRightFlinged.
		owner.isLeftFlinged = true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		// Both checks must pass. A null callback or a false isGestureUnlock makes the double tap
		// fall through to the base handling alone.
		if ((unlockCallback != null) && (owner.isGestureUnlock())) {
			unlockCallback.onGestureUnlock();
		}
		// The unlock call does not change the return value, so the base class still decides
		// whether the tap counts as handled.
		return super.onDoubleTap(event);
	}
}
