/*
 * Copies each measured image size into the adapter's sizeHint, so later album image requests use
 * the latest cell dimensions.
 */
package com.meltavio.redscarf.adapter;

import com.velvovik.library.views.OnMeasureListener;

class AlbumMeasureListener implements OnMeasureListener {
    final AlbumGridAdapter owner;

    AlbumMeasureListener(AlbumGridAdapter albumGridAdapter) {
        this.owner = albumGridAdapter;
    }

    @Override
    public void onMeasureSize(int width, int height) {
        this.owner.sizeHint.set(width, height);
    }
}
