/*
 * Places a thumbnail loaded by BitmapLoader into the file grid by searching listView for the view
 * tagged with the same URL. Nothing changes if the bitmap is null or no view still carries that
 * URL.
 */
package com.meltavio.redscarf.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltavio.redscarf.util.ImageLoadCallback;

class ThumbnailImageCallback implements ImageLoadCallback {
    final FileGridAdapter owner;

    ThumbnailImageCallback(FileGridAdapter fileGridAdapter) {
        this.owner = fileGridAdapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url) {
        ImageView view = (ImageView)
                this.owner.listView.findViewWithTag(url);
        if (bitmap != null && view != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
