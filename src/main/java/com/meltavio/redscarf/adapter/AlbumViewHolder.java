/*
 * Caches the image view and the two text views of one album grid cell.
 */
package com.meltavio.redscarf.adapter;

import android.widget.TextView;

import com.velvovik.library.views.AutoMeasureImageView;

public class AlbumViewHolder {
    public AutoMeasureImageView image;
    public TextView title;
    public TextView count; /* 图片数量 */
}
