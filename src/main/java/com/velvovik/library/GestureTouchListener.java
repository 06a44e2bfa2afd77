/*
 * Feeds each touch event on a view into a GestureDetector and returns a fixed answer, so gesture
 * listeners such as FinishCallback or FlingDoubleTapListener see the raw stream.
 */
package com.velvovik.library;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener
{
	final BaseTitleBarActivity owner;
	final GestureDetector gestureDetector;
	/**
	 * Chosen once at construction: true makes the view's own touch handling never run, and false
	 * lets it run after the detector.
	 */
	final boolean consumeTouch;

	GestureTouchListener(BaseTitleBarActivity owner, GestureDetector gestureDetector, boolean consumeTouch)
	{
		this.owner = owner;
		this.gestureDetector = gestureDetector;
		this.consumeTouch = consumeTouch;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// The detector's own result is discarded, so recognising a gesture never changes what this
		// method returns.
		gestureDetector.onTouchEvent(event);
		return consumeTouch;
	}
}
