/*
 * Holds one comment row's avatar, name and rating bar for reuse.
 */
package com.meltavio.redscarf.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

class CommentViewHolder {

	final CommentAdapter adapter;
	
	CommentViewHolder(CommentAdapter adapter){
		this.adapter = adapter;
	}
	
	ImageView headImage;
	TextView nameText;
	RatingBar ratingBar;
}
