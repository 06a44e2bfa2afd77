/*
 * List adapter for MemberData entries tied to one help post, drawn with help_people_item rows.
 * Each row shows name, major, rating, join time, sex icon and avatar. It then chooses controls
 * from the help status and the viewer: once the post is solved the select button is hidden and a
 * nonzero mark shows a comment rating. Otherwise only the user whose id equals ownerId sees the
 * select button. Select taps reach the SelectListener set on this adapter through
 * HelperSelectListener.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.views.AvatarTransform;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.util.HelpStatus;
import com.meltavio.redscarf.util.RSUtils;

import java.util.List;

public class HelperAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MemberData> members;
    /**
     * Compared against HelpStatus ordinals and stays 0 until setStatus is called.
     */
    private int status;
    private Context context;
    private boolean loading = false;
    /**
     * Compared with the current user's id from RSUtils to decide who sees the select button and
     * remarks. It must not be null, because ownerId.equals is called on it.
     */
    private String ownerId;
    /**
     * Package-private so HelperSelectListener can call it. It must be set before any select button
     * is tapped.
     */
    SelectListener selectListener;

    public HelperAdapter(Context context, List<MemberData> list, String ownerId) {
        this.context = context;
        this.members = list;
        this.ownerId = ownerId;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Visible rows are not redrawn by this call; they change only after notifyDataSetChanged or on
     * their next bind.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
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
    public View getView(final int position, View convertview, ViewGroup parent) {
        HelperViewHolder holder = null;
        // A fresh row inflates the layout and caches every child view in a HelperViewHolder tag. A
        // recycled row takes that holder back and only rebinds the data.
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.help_people_item, null);
            holder = new HelperViewHolder(this);
            holder.container = (RelativeLayout) convertview.findViewById(R.id.help_people_rl);
            holder.nameText = (TextView) convertview.findViewById(R.id.help_people_name_tv);
            holder.avatar = (ImageView) convertview.findViewById(R.id.help_people_head_img);
            holder.sexIcon = (ImageView) convertview.findViewById(R.id.help_people_sex_img);
            holder.collegeText = (TextView) convertview.findViewById(R.id.help_people_college_tv);
            holder.timeText = (TextView) convertview.findViewById(R.id.help_people_time_tv);
            holder.remarkText = (TextView) convertview.findViewById(R.id.help_people_remark_tv);
            holder.ratingBar = (RatingBar) convertview.findViewById(R.id.help_people_ratingBar);
            holder.selectButton = (Button) convertview.findViewById(R.id.help_people_select_btn);
            holder.selectIcon = (ImageView) convertview.findViewById(R.id.help_people_select_img);
            holder.commentLayout = (LinearLayout) convertview.findViewById(R.id.help_people_comment_ll);
            holder.commentRatingBar = (RatingBar) convertview.findViewById(R.id.help_people_comment_ratingBar);
            convertview.setTag(holder);
        } else {
            holder = (HelperViewHolder) convertview.getTag();
        }

        MemberData member = members.get(position);
        holder.nameText.setText(member.getUser_nick());
        holder.collegeText.setText(member.getMajor());
        holder.remarkText.setText(member.getRemark());
        holder.ratingBar.setRating(member.getRating());

        // A join time of 0 hides the label. Any other value is in milliseconds and is divided by
        // 1000 before formatTime, so 90000 becomes 90.
        if (member.getAttentDateline() == 0) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(AppUtils.formatTime((int) (member.getAttentDateline() / 1000)));
        }

        // Only "1" picks the male icon; any other string picks female. getSex must not return
        // null.
        if (member.getSex().equals("1")) {
            holder.sexIcon.setImageResource(R.drawable.male);
        } else {
            holder.sexIcon.setImageResource(R.drawable.female);
        }

        Picasso.with(context)
                .load(member.getAvatar())
                .placeholder(R.drawable.person)
                .error(R.drawable.person)
                .transform(new AvatarTransform(context))
                .into(holder.avatar);

        // Each branch sets every visibility it touches, because a recycled row still carries the
        // previous member's settings.
        if (status == HelpStatus.ALREADYSOLVE.ordinal()) {
            holder.selectButton.setVisibility(View.GONE);
            // A mark of 0 counts as no rating, so the comment row stays hidden.
            if (status == HelpStatus.ALREADYSOLVE.ordinal() && member.getMark() != 0) {
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.commentRatingBar.setRating(member.getMark());
            } else {
                holder.commentLayout.setVisibility(View.GONE);
            }
        } else {
            holder.commentLayout.setVisibility(View.GONE);
            if(RSUtils.getUserInfoData().getUser_id().equals(ownerId)) {
                holder.selectButton.setVisibility(View.VISIBLE);
            } else {
                holder.selectButton.setVisibility(View.GONE);
            }
        }

        // Selected rows get the cancel label, the check icon and the highlighted background.
        // Unselected rows reset all three.
        if (member.isSelect()) {
            holder.selectButton.setText(R.string.cancel_select);
            holder.selectIcon.setVisibility(View.VISIBLE);
            holder.container.setBackgroundResource(R.drawable.helper_select_shape);
        } else {
            holder.selectButton.setText(R.string.select_helper);
            holder.selectIcon.setVisibility(View.GONE);
            holder.container.setBackgroundResource(R.drawable.color_white_bg);
        }

        // A remark is shown only when it is non-empty and the viewer is either the post owner or
        // the member in that row.
        if ((member.getRemark() == null || member.getRemark().isEmpty())) {
            holder.remarkText.setVisibility(View.GONE);
        } else if (ownerId.equals(RSUtils.getUserInfoData().getUser_id())) {
            holder.remarkText.setVisibility(View.VISIBLE);
        } else {
            if (member.getUser_id().equals(RSUtils.getUserInfoData().getUser_id())) {
                holder.remarkText.setVisibility(View.VISIBLE);
            } else {
                holder.remarkText.setVisibility(View.GONE);
            }
        }

        // A new listener is bound on each bind, so the tap reports this row's member and position
        // rather than those from the row's earlier use.
        holder.selectButton.setOnClickListener(new HelperSelectListener(this, member, position));

        return convertview;
    }
}
