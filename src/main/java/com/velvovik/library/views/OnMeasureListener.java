package com.velvovik.library.views;

/**
 * Gets the size an AutoMeasureImageView was measured to.
 */
public interface OnMeasureListener {
    /**
     * Sizes in pixels, as measured, after each measure pass.
     */
    void onMeasureSize(int width, int height);
}
