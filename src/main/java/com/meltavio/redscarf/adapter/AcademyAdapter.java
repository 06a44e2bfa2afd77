/*
 * List adapter that shows one text row per AcademyData entry, using the academy name as the label.
 * Each row is inflated once, and its TextView is cached in a SingleTextHolder stored as the view's
 * tag, so recycled rows skip the view lookup. The item id is the row position.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavio.redscarf.R;
import com.meltavio.redscarf.data.AcademyData;

import java.util.ArrayList;

public class AcademyAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so changes the caller makes appear only after
     * notifyDataSetChanged is called.
     */
    private ArrayList<AcademyData> academies;

    private Context context;

    public AcademyAdapter(Context context, ArrayList<AcademyData> academies) {
        this.academies = academies;
        this.context = context;
    }

    @Override
    public int getCount() {
        return academies.size();
    }

    @Override
    public Object getItem(int position) {
        return academies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleTextHolder holder = null;
        // A fresh row inflates the layout and caches the label. A recycled row gets the holder
        // back from its tag, so the label still holds the previous item's text until it is set
        // below.
        if (convertView == null) {
            holder = new SingleTextHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.academy_item_layout, null);
            holder.label = (TextView) convertView.findViewById(R.id.academy_name_txt);
            convertView.setTag(holder);
        } else {
            holder = (SingleTextHolder) convertView.getTag();
        }
        String current = academies.get(position).getAcademyName();
        // An empty name clears the recycled row's old text.
        if (!TextUtils.isEmpty(current)) {
            holder.label.setText(current);
        } else {
            holder.label.setText("");
        }
        return convertView;
    }
}
