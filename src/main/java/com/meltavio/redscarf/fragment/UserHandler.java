/*
 * Runs on the looper of the thread it was built on and redraws UserFragment from the shared
 * memberData, reading the fragment's views and data directly. Both message kinds end in
 * updateUserInfo. Message 0 also fills the rating, the help counts and the friend heads, while
 * message 1 first sets the relation from msg.arg1.
 */
package com.meltavio.redscarf.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavio.redscarf.R;
import com.meltavio.redscarf.data.MemberData;
import com.squareup.picasso.Picasso;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.views.RoundTransformation;

/**
 * Message 0 draws the profile, its counts and the friends' heads from memberData; message 1 ends
 * an add (request 15) or remove (request 16) friend request and flips the friend button.
 */
class UserHandler extends Handler {
	final UserFragment userFragment;

	UserHandler(UserFragment userFragment) {
		this.userFragment = userFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		MemberData data = userFragment.memberData;
		if (msg.what == 0) {
			userFragment.updateUserInfo();
			userFragment.ratingBar.setRating(data.getRating());
			userFragment.helpNumTv.setText(String.valueOf(data.getMyHelpNum()));
			userFragment.helpContentTv.setText(data.getMyHelpStr());
			userFragment.attendHelpNumTv.setText(String.valueOf(data.getAttendHelpNum()));
			userFragment.attendHelpContentTv.setText(data.getAttendHelpStr());
			userFragment.friendNumTv.setText(String.valueOf(data.getFriendsNum()));
			// Cleared first so a repeated message 0 does not append a second row of heads.
			userFragment.friendHeadLl.removeAllViews();
			if (data.getFriendsList() != null) {
				// Each head is 30 dp with a right margin of a sixth of that; for example, 90 px
				// heads at 3x density get 15 px gaps.
				int size = AppUtils.dipToPx(userFragment.activity, 30f);
				for (String avatar : data.getFriendsList()) {
					ImageView head = new ImageView(userFragment.activity);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
					params.setMargins(0, 0, size / 6, 0);
					userFragment.friendHeadLl.addView(head, params);
					// An empty avatar string becomes null, so Picasso shows the default head
					// instead of failing on an empty path.
					Picasso.with(userFragment.activity).load(avatar.isEmpty() ? null : avatar)
							.placeholder(R.drawable.me_defaulthead).error(R.drawable.me_defaulthead)
							.transform(new RoundTransformation(userFragment.activity)).into(head);
				}
			}
		} else if (msg.what == 1) {
			// Request 15 (add) sets the relation to 1, and any other arg1 sets it to 0.
			data.setRelative(msg.arg1 == 15 ? 1 : 0);
			userFragment.updateUserInfo();
		}
		super.handleMessage(msg);
	}
}
