package com.meltavio.redscarf.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The video grid's thumbnail view; it lets go of its picture when it leaves the window, so
 * recycled grid cells hold no bitmaps that are off screen.
 */
public class RecyclingImageView extends ImageView {

	public RecyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Dropped before super, so the bitmap can be collected while off screen; the picture must
		// be set again when the cell is reused.
		setImageDrawable(null);
		super.onDetachedFromWindow();
	}
}
