/*
 * Passes every touch event on a view to a GestureDetector and returns a fixed consumption answer
 * set at construction. It behaves the same way as GestureTouchListener.
 */
package com.velvovik.library;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class SecretGestureTouchListener implements View.OnTouchListener
{
	final BaseTitleBarActivity owner;
	final GestureDetector gestureDetector;
	/**
	 * When true, the view's own touch handling is skipped for every event. When false, the view
	 * still handles the events after the detector has seen them.
	 */
	final boolean consumeTouch;

	SecretGestureTouchListener(BaseTitleBarActivity owner, GestureDetector gestureDetector, boolean consumeTouch)
	{
		this.owner = owner;
		this.gestureDetector = gestureDetector;
		this.consumeTouch = consumeTouch;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		// The detector's boolean result is ignored, so the return value depends only on
		// consumeTouch.
		gestureDetector.onTouchEvent(event);
		return consumeTouch;
	}
}
