package com.velvovik.library.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that reports each measured size to its listener, so a grid can load pictures at the
 * size its cells really get.
 */
public class AutoMeasureImageView extends ImageView {
    private OnMeasureListener onMeasureListener;

    public AutoMeasureImageView(Context context) {
        super(context);
    }

    public AutoMeasureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMeasureListener(OnMeasureListener listener) {
        onMeasureListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super sets the measured size first. Read before it, the size would still be that of the
        // previous pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (onMeasureListener != null) {
            // Called on every measure pass, possibly repeatedly with the same size, so the
            // listener must tolerate repeats.
            onMeasureListener.onMeasureSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }
}
