/*
 * Lists scope strings from an array and reuses rows through ScopeViewHolder tags. The row equal to
 * the selected value gets a checked icon and the rest get a normal icon. The selection is fixed
 * when the adapter is constructed.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.redscarf.R;

public class ScopeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Each row's scope is compared with this value using equals. A null value, or one absent from
     * scopes, leaves every row unchecked.
     */
    private String selected;
    private String[] scopes;
    private LayoutInflater inflater;

    public ScopeAdapter(Context context, String selected, String[] scopes) {
        this.context = context;
        this.selected = selected;
        this.scopes = scopes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return scopes.length;
    }

    @Override
    public Object getItem(int arg0) {
        return scopes[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScopeViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.scope_item_layout, null);
            holder = new ScopeViewHolder(this);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.select_img);
            holder.label = (TextView) convertView.findViewById(R.id.scope_txt);
            convertView.setTag(holder);
        } else {
            holder = (ScopeViewHolder) convertView.getTag();
        }

        String scope = scopes[position];
        // Both icons are set explicitly so a recycled row never keeps a stale check. Duplicates of
        // the selected string are all marked.
        if (scope.equals(selected)) {
            holder.checkIcon.setImageResource(R.drawable.check_selected);
        } else {
            holder.checkIcon.setImageResource(R.drawable.check_normal);
        }

        holder.label.setText(scope);

        return convertView;
    }

}
