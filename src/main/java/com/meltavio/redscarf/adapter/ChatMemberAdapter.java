/*
 * Shows MemberData rows, each with nickname, major, a sex icon, a check mark reflecting
 * isSelect(), a Picasso-loaded avatar and profile text. The caller's list is held by reference and
 * read on every getCount and getView, and item ids are plain positions.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.data.MemberData;

import java.util.List;

public class ChatMemberAdapter extends BaseAdapter{

	private List<MemberData> members;
	private LayoutInflater inflater;
	private Context context;
	
	public ChatMemberAdapter(Context context, List<MemberData> list){
		this.members =list;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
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
		ChatMemberViewHolder holder = null;
		// A new row is inflated without a parent, and its views are found once and kept in the
		// holder set as its tag; recycled rows fetch that holder back.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.chat_members_item, null);
			holder = new ChatMemberViewHolder(this);
			holder.itemImage = (ImageView) convertView.findViewById(R.id.people_item_img);
			holder.nameText = (TextView) convertView.findViewById(R.id.help_people_name_tv);
			holder.headImage = (ImageView) convertView.findViewById(R.id.help_people_head_img);
			holder.sexImage = (ImageView) convertView.findViewById(R.id.help_people_sex_img);
			holder.collegeText = (TextView) convertView.findViewById(R.id.help_people_college_tv);
			holder.distanceText = (TextView) convertView.findViewById(R.id.help_people_dis_tv);
			holder.timeText = (TextView) convertView.findViewById(R.id.help_people_time_tv);
			holder.introText = (TextView) convertView.findViewById(R.id.help_people_intro_tv);
			convertView.setTag(holder);
		}else{
			holder = (ChatMemberViewHolder) convertView.getTag();
		}
		
		MemberData user = members.get(position);
		holder.nameText.setText(user.getUser_nick());
		holder.collegeText.setText(user.getMajor());
		// getSex() must be non-null; only an exact match with this literal selects the male icon,
		// and any other value gets the female one.
		if(user.getSex().equals("男")){
			holder.sexImage.setImageResource(R.drawable.male);
		}else{
			holder.sexImage.setImageResource(R.drawable.female);
		}
		
		// The check image is recomputed from isSelect() on every bind, so it follows the data and
		// not whatever the recycled view last showed.
		if(user.isSelect()){
			holder.itemImage.setImageResource(R.drawable.check_selected);
		}else{
			holder.itemImage.setImageResource(R.drawable.check_normal);
		}
		
		String url = user.getAvatar();	

		// Loading a new URL into a recycled ImageView replaces Picasso's earlier request for that
		// view; the default head shows while loading and when loading fails.
		Picasso.with(context)
		.load(url)
		.placeholder(R.drawable.me_defaulthead)
		.error(R.drawable.me_defaulthead)
		.into(holder.headImage);
		
		String description = user.getProfile();
		holder.introText.setText(description);
	
		return convertView;
	}

}
