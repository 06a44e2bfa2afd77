/*
 * Caches one member row's child views and keeps a reference to the ChatMemberAdapter that created
 * it.
 */
package com.meltavio.redscarf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ChatMemberViewHolder {

	final ChatMemberAdapter adapter;
	
	ChatMemberViewHolder(ChatMemberAdapter adapter){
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
