/*
 * Caches the views of one video grid cell, so VideoGridAdapter can rebind a recycled cell without
 * looking up its children again.
 */
package com.meltavio.redscarf;

import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.redscarf.views.RecyclingImageView;

class ViewHolder {
	final  VideoGridAdapter adapter;
	
	TextView durationView;
	TextView sizeView;
	ImageView videoIcon;
	RecyclingImageView thumbnail;
	
	ViewHolder(VideoGridAdapter adapter) {
		this.adapter = adapter;
	}
}
