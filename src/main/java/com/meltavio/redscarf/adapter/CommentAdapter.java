/*
 * Lists members to be rated, each with name, avatar and a rating bar. The chosen star count for
 * each position is kept in an int array that getRatings returns. RatingChangeListener writes into
 * that array, and getView restores each bar from it, so ratings survive row recycling.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvovik.library.views.ImageTransformation;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.data.MemberData;

import java.util.List;

public class CommentAdapter extends BaseAdapter{

	private List<MemberData> members;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * One slot per member, sized when the adapter is built; the list must not grow afterwards,
	 * because later positions would have no slot.
	 */
	int[] ratings;

	public CommentAdapter(Context context, List<MemberData> list){
		this.context = context;
		this.members = list;
		ratings = new int[list.size()];
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Returns the live array, so values read later reflect any further rating changes.
	 */
	public int[] getRatings(){	
		return ratings;
	}
	
	@Override
	public int getCount() {
		return members.size();
	}

	@Override
	public Object getItem(int position) {
		return members.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder = null;
		if(convertView == null){
			holder = new CommentViewHolder(this);
			convertView = inflater.inflate(R.layout.comment_help_item, null);
			holder.headImage = (ImageView) convertView.findViewById(R.id.comment_item_head_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.comment_item_name_tv);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_item_rb);
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		
		MemberData data = members.get(position);
		holder.nameText.setText(data.getUser_nick());
		
		Picasso.with(context)
		.load(data.getAvatar())
		.transform(new ImageTransformation(context))
		.into(holder.headImage);
		
		// The listener for this position is attached before setRating. The programmatic change
		// then rewrites this row's own slot with the same value. In the other order, the recycled
		// bar's old listener would copy this row's rating into the previous row's slot.
		holder.ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this,position));
		holder.ratingBar.setRating(ratings[position]);
		
		return convertView;
	}

}
