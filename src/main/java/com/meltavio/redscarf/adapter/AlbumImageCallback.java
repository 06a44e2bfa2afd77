/*
 * Sets a background-loaded bitmap on the album grid view whose tag equals the loaded path, and
 * does nothing when the bitmap or that view is null.
 */
package com.meltavio.redscarf.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltavio.redscarf.util.ImageLoadCallback;

class AlbumImageCallback implements ImageLoadCallback {
    final AlbumGridAdapter owner;

    AlbumImageCallback(AlbumGridAdapter albumGridAdapter) {
        this.owner = albumGridAdapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String path) {
        ImageView imageView = (ImageView)
                this.owner.gridView.findViewWithTag(path);
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
