/*
 * Writes every measured image size into the adapter's thumbSize, so thumbnail loads requested
 * afterwards receive the latest cell size.
 */
package com.meltavio.redscarf.adapter;

import com.velvovik.library.views.OnMeasureListener;

class ThumbnailMeasureListener implements OnMeasureListener {
    final FileGridAdapter owner;

    ThumbnailMeasureListener(FileGridAdapter fileGridAdapter) {
        this.owner = fileGridAdapter;
    }

    @Override
    public void onMeasureSize(int width, int height) {
        this.owner.thumbSize.set(width, height);
    }

}
