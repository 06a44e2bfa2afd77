/*
 * Lists RidiculeData posts for a ProductRidiculeListActivity. Each recycled row is filled with
 * avatar, name, relative time, gender icon, department, content and brand. Avatars load through
 * Picasso with AvatarTransformation, using a person drawable as placeholder and on error. The
 * relative time uses second buckets: just now, minutes, hours, days and 365-day years. The
 * activity supplies both the inflater and the formatted strings.
 */
package com.meltavio.redscarf.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvovik.library.views.AvatarTransformation;
import com.meltavio.redscarf.ProductRidiculeListActivity;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.data.RidiculeData;

import java.util.ArrayList;

public class RidiculeAdapter extends BaseAdapter {

    private ProductRidiculeListActivity activity;

    private ArrayList<RidiculeData> items;

    private LayoutInflater inflater;

    /**
     * Leaves every field null. Only the two-argument constructor sets what getCount and getView
     * read.
     */
    public RidiculeAdapter() {

    }

    public RidiculeAdapter(ProductRidiculeListActivity activity, ArrayList<RidiculeData> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RidiculeViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ridicule_item_layout, null);
            holder = new RidiculeViewHolder(this);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar_ridicule_ri);
            holder.name = (TextView) convertView.findViewById(R.id.name_ridicule_txt);
            holder.time = (TextView) convertView.findViewById(R.id.dateline_ridicule_txt);
            holder.gender = (ImageView) convertView.findViewById(R.id.gender_ridicule_iv);
            holder.department = (TextView) convertView.findViewById(R.id.department_ridicule_txt);
            holder.content = (TextView) convertView.findViewById(R.id.content_ridicule_txt);
            holder.brand = (TextView) convertView.findViewById(R.id.device_brand_txt);
            convertView.setTag(holder);
        } else {
            holder = (RidiculeViewHolder) convertView.getTag();
        }
        RidiculeData data = items.get(position);

        String avatar = data.getAvatar();
        // With a null avatar URL no Picasso request is made, so the image view keeps whatever it
        // already shows.
        if (avatar != null) {
            Picasso.with(activity).load(avatar)
                    .placeholder(R.drawable.person).error(R.drawable.person)
                    .transform(new AvatarTransformation(activity)).into(holder.avatar);
        }
        holder.name.setText(data.getName());

        long timeNow = System.currentTimeMillis();
        // The dateline is treated as epoch milliseconds, and dividing the difference by 1000 gives
        // seconds. For example, 90,000 ms ago becomes 90 s, which falls in the minutes bucket as 1
        // minute.
        long time = (timeNow - data.getDateline()) / 1000;
        String timeString = "";
        // A dateline in the future gives negative seconds and leaves the time text empty.
        if (time >= 0) {
            if (time >= 0 && time < 60) {
                timeString = activity.getString(R.string.just_now);
            } else if (time >= 60 && time < 3600) {
                long minute = time / 60;
                timeString = String.format(activity.getString(R.string.minute_before), minute);
            } else if (time >= 3600 && time < 24 * 3600) {
                long hour = time / 3600;
                timeString = String.format(activity.getString(R.string.hours_before), hour);
            } else if (time >= 24 * 3600 && time < 365 * 24 * 3600) {
                // The day bucket ends at 365 × 24 × 3600 = 31,536,000 s. That product fits in an
                // int, so it does not overflow before being compared with the long value.
                long day = time / (24 * 3600);
                timeString = String.format(activity.getString(R.string.day_before), day);
            } else if (time >= 365 * 24 * 3600) {
                long year = time / (365 * 24 * 3600);
                timeString = String.format(activity.getString(R.string.year_before), year);
            }

        }
        holder.time.setText(timeString);
        // Only the exact string "1" selects the male icon; every other value shows the female
        // icon.
        if (!data.getGender().equals("1")) {
            holder.gender.setImageResource(R.drawable.female);
        } else {
            holder.gender.setImageResource(R.drawable.male);
        }
        holder.department.setText(data.getDepartment());
        holder.content.setText(data.getContent());
        // 设置品牌，为空时隐藏
        String brand = data.getGroupId();
        if (TextUtils.isEmpty(brand)) {
            holder.brand.setVisibility(View.GONE);
        } else {
            holder.brand.setVisibility(View.VISIBLE);
            holder.brand.setText(brand);
        }

        return convertView;
    }

}
