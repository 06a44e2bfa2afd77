/*
 * Keeps the thumbnail ImageView of one ImageThumbAdapter cell and the adapter that made it.
 */
package com.meltavio.redscarf.adapter;

import android.widget.ImageView;

class ImageThumbHolder {
    final ImageThumbAdapter outer;
    ImageView thumb;

    ImageThumbHolder(ImageThumbAdapter adapter) {
        this.outer = adapter;
    }
}
