package com.meltavio.redscarf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder2 {

	/**
	 * Back-reference to the owning adapter; getView fills the view fields after construction.
	 */
	final MemberAdapter2 adapter;
	
	MemberViewHolder2(MemberAdapter2 adapter){
		this.adapter = adapter;
	}
	
	TextView collegeText;
	ImageView itemImage;
	TextView nameText;
	ImageView headImage;
	ImageView sexImage;
	TextView distanceText;
	TextView timeText;
	TextView introText;
}
