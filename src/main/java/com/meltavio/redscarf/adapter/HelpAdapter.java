/*
 * Lists help posts. Each row shows the poster's name, posting time, department, content capped at
 * three lines, a sex icon and a state label styled differently for HELPING. It also shows the
 * avatar, a range label only on the current user's own posts, and a thumbnail grid sized to the
 * number of images. Thumbnails use one ImageFetcher built in the constructor and shared by every
 * row's ImageThumbAdapter. Picture and avatar clicks go to listeners bound to the row's HelpInfo.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.image.ImageFetcher;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.views.ImageTransformation;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.data.HelpInfo;
import com.meltavio.redscarf.util.ContactFilter;
import com.meltavio.redscarf.util.HelpStatus;
import com.meltavio.redscarf.util.RSUtils;

import java.util.List;

public class HelpAdapter extends BaseAdapter {
	
	private List<HelpInfo> helpInfos;
	Context context;
	private LayoutInflater inflater;
	private ImageFetcher imageFetcher;

	public HelpAdapter(Context context, List<HelpInfo> items) {
		this.context = context;
		this.helpInfos = items;
		inflater = LayoutInflater.from(context);
		// The context must be a BaseTitleBarActivity or this cast throws; the fetcher is sized to
		// the thumbnail dimension and shows default_img while loading.
		imageFetcher = ((BaseTitleBarActivity) context)
				.getNewImageFetcherOnSize(context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size));
		imageFetcher.setLoadingImage(R.drawable.default_img);
	}

	@Override
	public int getCount() {
		return helpInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return helpInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HelpViewHolder holder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.help_item, null);
			holder = new HelpViewHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.help_head_img);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.help_name_tv);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.help_time_tv);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.help_content_tv);
			holder.sexIcon = (ImageView) convertView
					.findViewById(R.id.help_sex_img);
			holder.collegeText = (TextView) convertView
					.findViewById(R.id.help_college_tv);
			holder.remarkText = (TextView) convertView
					.findViewById(R.id.help_item_state_tv);
			holder.picGrid = (GridView) convertView
					.findViewById(R.id.help_item_gridview);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.help_item_range_tv);
			convertView.setTag(holder);
		} else {
			holder = (HelpViewHolder) convertView.getTag();
		}

		holder.contentText.setMaxLines(3);
		holder.contentText.setEllipsize(TextUtils.TruncateAt.END);

		// A position outside the list returns the row without binding any data.
		if (position < helpInfos.size()) {
			final HelpInfo info = helpInfos.get(position);

			holder.nameText.setText(info.getNickname());
			// The creation time is divided by 1000 and narrowed to int before formatting.
			holder.timeText.setText(AppUtils.formatTime((int) (info.getCreateTime() / 1000L)));
			holder.collegeText.setText(String.valueOf(info.getDepartment()));
			holder.contentText.setText(info.getContent() == null ? "" : info.getContent());

			// getGender() must be non-null; only "1" selects the male icon.
			if (info.getGender().equals("1")) {
				holder.sexIcon.setImageResource(R.drawable.male);
			} else {
				holder.sexIcon.setImageResource(R.drawable.female);
			}

			// States are compared with HelpStatus ordinals, so reordering that enum changes which
			// label a stored state gets; a state matching none leaves the label text unchanged.
			if (info.getState() == HelpStatus.HELPING.ordinal()) {
				holder.remarkText.setText(R.string.helping);
			} else if (info.getState() == HelpStatus.SOLVEING.ordinal()) {
				holder.remarkText.setText(R.string.solving);
			} else if (info.getState() == HelpStatus.COLSE.ordinal()) {
				holder.remarkText.setText(R.string.colse);
			} else if (info.getState() == HelpStatus.ALREADYSOLVE.ordinal()) {
				holder.remarkText.setText(R.string.already_solve);
			}

			// Only HELPING gets the badge background with white text; every other state has no
			// background and yellow text, reset on each bind for recycled rows.
			if (info.getState() == HelpStatus.HELPING.ordinal()) {
				holder.remarkText.setBackgroundResource(R.drawable.home_help_state_bg);
				holder.remarkText.setTextColor(context.getResources().getColor(
						R.color.white));
			} else {
				holder.remarkText.setBackground(null);
				holder.remarkText.setTextColor(context.getResources().getColor(
						R.color.yellow_login));
			}

			/* load the avatar */
			if (info.getAvatar() != null && !info.getAvatar().isEmpty()) {
				Picasso.with(context)
						.load(info.getAvatar()).placeholder(R.drawable.person)
						.error(R.drawable.person).transform(new ImageTransformation(context))
						.into(holder.avatar);
			} else {
				// Cancelling the pending request stops an earlier load for this recycled view from
				// later replacing the default avatar.
				Picasso.with(context).cancelRequest(holder.avatar);
				holder.avatar.setImageResource(R.drawable.person);
			}

			// The range label shows only when the post belongs to the logged-in user; the range is
			// compared with ContactFilter ordinals, and any unmatched value shows the all-people
			// text.
			if (info.getMemberId().equals(
					RSUtils.getUserInfoData().getUser_id())) {

				holder.distanceText.setVisibility(ImageView.VISIBLE);

				if (info.getRange() == ContactFilter.FACULTY.ordinal()) {
					holder.distanceText.setText(R.string.range_major_people);
				} else if (info.getRange() == ContactFilter.BOYS.ordinal()) {
					holder.distanceText.setText(R.string.range_boys_people);
				} else if (info.getRange() == ContactFilter.GRILS.ordinal()) {
					holder.distanceText.setText(R.string.range_grils_people);
				} else {
					holder.distanceText.setText(R.string.range_all_people);
				}

			} else {
				holder.distanceText.setVisibility(ImageView.INVISIBLE);
			}

			/* show the help pictures */
			if (info.getImageUrls() != null && info.getImageUrls().size() > 0) {

				holder.picGrid.setVisibility(GridView.VISIBLE);

				ViewGroup.LayoutParams params = holder.picGrid.getLayoutParams();

				int size = info.getImageUrls().size();

				// at most three 70dp cells per row, separated by 3dp
				int rows = size / 3 + (size % 3 > 0 ? 1 : 0);
				// Example: 5 images give rows = 1 + 1 = 2 and columns = 3, so height = 2×70dp +
				// 3dp = 143dp and width = 3×70dp + 2×3dp = 216dp.
				int columns = size > 3 ? 3 : size;

				params.height = rows * AppUtils.dipToPx(context, 70)
						+ (rows - 1) * AppUtils.dipToPx(context, 3);

				params.width = columns * AppUtils.dipToPx(context, 70)
						+ (columns - 1) * AppUtils.dipToPx(context, 3);

				holder.picGrid.setLayoutParams(params);
				// A new thumbnail adapter is made on every bind, but all of them share the
				// adapter-wide fetcher and its loading image.
				ImageThumbAdapter adapter = new ImageThumbAdapter(context,
						info.getImageUrls(), imageFetcher);
				
				holder.picGrid.setAdapter(adapter);
				holder.picGrid.setOnItemClickListener(new HelpPicClickListener(this,info));
				// A focusable grid would take focus from its list row and stop the row's own
				// clicks.
				holder.picGrid.setFocusable(false);
				holder.picGrid.setFocusableInTouchMode(false);
			}else{
				holder.picGrid.setVisibility(GridView.GONE);
			}	

			holder.avatar.setOnClickListener(new HelpUserClickListener(this,info));	
		}
		return convertView;
	}

}
