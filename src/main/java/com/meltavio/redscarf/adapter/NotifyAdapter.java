/*
 * Shows notification rows, each with a relative age, a content text and an activity line for one
 * NotifyInfoData item. Rows are reused through NotifyViewHolder tags. Overriding
 * notifyDataSetChanged also wakes one thread waiting on the items list's monitor after the list
 * view is refreshed.
 */
package com.meltavio.redscarf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavio.redscarf.R;
import com.meltavio.redscarf.data.NotifyInfoData;

import java.util.ArrayList;

public class NotifyAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<NotifyInfoData> items;

    private LayoutInflater inflater;

    /**
     * Leaves every field null. getCount and getView need the values that the two-argument
     * constructor sets.
     */
    public NotifyAdapter() {

    }

    public NotifyAdapter(Context context, ArrayList<NotifyInfoData> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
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

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotifyViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.notify_item_layout, null);
            holder = new NotifyViewHolder(this);
            holder.timeText = (TextView) convertView.findViewById(R.id.notify_time_txt);
            holder.activityText = (TextView) convertView.findViewById(R.id.activity_content_txt);
            holder.contentText = (TextView) convertView.findViewById(R.id.notify_content_txt);

            convertView.setTag(holder);
        } else {
            holder = (NotifyViewHolder) convertView.getTag();
        }
        NotifyInfoData data = items.get(position);

        long timeNow = System.currentTimeMillis();
        // The stored time is parsed as a decimal string of epoch milliseconds, and Long.valueOf
        // throws on anything else. The difference from now is turned into whole seconds.
        long time = (timeNow - Long.valueOf(data.getTime())) / 1000;
        String timeString = "";
        // A future timestamp gives negative seconds and leaves the age text empty. Otherwise the
        // buckets are just now, minutes, hours, days, and years of 365 days. For example, 7,500 s
        // gives 7500/3600 = 2 hours, and 100,000 s gives 1 day.
        if (time >= 0) {
            if (time >= 0 && time < 60) {
                timeString = context.getString(R.string.just_now);
            } else if (time >= 60 && time < 3600) {
                long minute = time / 60;
                // String.format here uses the default locale, which the SuppressLint annotation on
                // this method accepts.
                timeString = String.format(context.getString(R.string.minute_before), minute);
            } else if (time >= 3600 && time < 24 * 3600) {
                long hour = time / 3600;
                timeString = String.format(context.getString(R.string.hours_before), hour);
            } else if (time >= 24 * 3600 && time < 365 * 24 * 3600) {
                long day = time / (24 * 3600);
                timeString = String.format(context.getString(R.string.day_before), day);
            } else if (time >= 365 * 24 * 3600) {
                long year = time / (365 * 24 * 3600);
                timeString = String.format(context.getString(R.string.year_before), year);
            }

        }
        holder.timeText.setText(timeString);
        holder.contentText.setText(data.getRenderText());
        holder.activityText.setText(data.getRenderContext());

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Object.notify requires holding the list's monitor, so it runs inside this synchronized
        // block to avoid IllegalMonitorStateException. At most one waiting thread is woken.
        synchronized (items) {
            items.notify();
        }
    }
}
