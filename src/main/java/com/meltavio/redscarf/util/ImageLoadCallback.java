package com.meltavio.redscarf.util;

import android.graphics.Bitmap;

/**
 * Receives a bitmap that BitmapLoader decoded in the background, with the path it was loaded from.
 */
public interface ImageLoadCallback {
    /**
     * path says which request the bitmap answers, since the view asking may have changed
     * meanwhile.
     */
    public void onImageLoaded(Bitmap bitmap, String path);
}
