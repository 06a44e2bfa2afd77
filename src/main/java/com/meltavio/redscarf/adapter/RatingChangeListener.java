/*
 * Stores each rating change for one comment row in the adapter's array, dropping the fraction, so
 * 4.5 stars is saved as 4.
 */
package com.meltavio.redscarf.adapter;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{
	
	final CommentAdapter adapter;
	final int position;
	
	RatingChangeListener(CommentAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		adapter.ratings[position] = (int) rating;
	}

}
