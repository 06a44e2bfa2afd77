package com.velvovik.library.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gesture listener that turns a quick, mostly horizontal swipe into onFlingLeft or onFlingRight.
 */
public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * Distances are in pixels and the velocity in pixels per second, as MotionEvent and
     * GestureDetector report them.
     */
    private static final int MIN_DISTANCE = 100;
    private static final int MIN_VELOCITY = 200;

    public void onFlingLeft() {
    }

    public void onFlingRight() {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false leaves the event unconsumed for other handlers.
        if (e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // Example: dx 150, dy 40, velocityX 500 passes all three tests and fires onFlingRight; dx
        // 150 with dy 160 is rejected as mostly vertical.
        if (Math.abs(dx) < MIN_DISTANCE || Math.abs(dx) < Math.abs(dy) || Math.abs(velocityX) < MIN_VELOCITY) {
            return false;
        }
        if (dx > 0) {
            onFlingRight();
        } else {
            onFlingLeft();
        }
        return true;
    }
}
