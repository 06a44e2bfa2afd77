/*
 * List adapter for MemberData rows drawn with member_list_item. Views are looked up once and kept
 * in a MemberViewHolder tag. Each bind sets name, major, profile, join time, sex icon, distance
 * and avatar, and hides the intro, time and distance labels when their data is missing. Distance
 * runs from the device position held in LocationState.location to the member's coordinates,
 * formatted by DialogUtils.formatDistance.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.views.AvatarTransform;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.util.DialogUtils;
import com.meltavio.redscarf.util.LocationState;

import java.util.List;

public class MemberAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MemberData> members;
    private boolean loading = false;
    private Context context;

    public MemberAdapter(Context context, List<MemberData> list) {
        this.context = context;
        this.members = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int postion) {
        return members.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int postion, View convertview, ViewGroup parent) {
        MemberViewHolder holder = null;
        if (convertview == null) {
            convertview = inflater.inflate(R.layout.member_list_item, null);
            holder = new MemberViewHolder(this);

            holder.nameText = (TextView) convertview.findViewById(R.id.member_name_tv);
            holder.avatar = (ImageView) convertview.findViewById(R.id.member_head_img);
            holder.sexIcon = (ImageView) convertview.findViewById(R.id.member_sex_img);
            holder.collegeText = (TextView) convertview.findViewById(R.id.member_college_tv);
            holder.distanceText = (TextView) convertview.findViewById(R.id.member_dis_tv);
            holder.timeText = (TextView) convertview.findViewById(R.id.member_time_tv);
            holder.introText = (TextView) convertview.findViewById(R.id.member_intro_tv);

            convertview.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertview.getTag();
        }

        MemberData member = members.get(postion);
        holder.nameText.setText(member.getUser_nick());
        holder.collegeText.setText(member.getMajor());
        holder.introText.setText(member.getProfile());

        // getProfile must not return null. An empty profile hides the intro line; any other
        // profile makes it visible again on a recycled row.
        if (member.getProfile().isEmpty()) {
            holder.introText.setVisibility(View.GONE);
        } else {
            holder.introText.setVisibility(View.VISIBLE);
        }

        // A join time of 0 hides the label. Other values are milliseconds divided by 1000 before
        // formatTime, so 90000 becomes 90.
        if (member.getAttentDateline() == 0) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(AppUtils.formatTime((int) (member.getAttentDateline() / 1000)));
        }

        // Only "1" picks the male icon; any other value, including an empty string, picks female.
        if (member.getSex().equals("1")) {
            holder.sexIcon.setImageResource(R.drawable.male);
        } else {
            holder.sexIcon.setImageResource(R.drawable.female);
        }
        // A 0 in either coordinate is treated as no location, so a member exactly on the equator
        // or prime meridian shows no distance. When a distance is shown, LocationState.location
        // must be non-null.
        if (member.getLongitude() != 0 && member.getLatitude() != 0) {
            Log.e("adapter", "my location:" + LocationState.location.getLatitude() + ","
                    + LocationState.location.getLongitude());
            holder.distanceText.setVisibility(View.VISIBLE);
            holder.distanceText.setText(DialogUtils.formatDistance(LocationState.location.getLatitude()
                    , LocationState.location.getLongitude(), member.getLatitude(), member.getLongitude()));
        } else {
            holder.distanceText.setVisibility(View.GONE);
        }

        // The person drawable appears only if loading fails. AvatarTransform is applied to the
        // loaded image.
        Picasso.with(context).load(member.getAvatar())
                .error(R.drawable.person)
                .transform(new AvatarTransform(context))
                .into(holder.avatar);

        return convertview;
    }
}
