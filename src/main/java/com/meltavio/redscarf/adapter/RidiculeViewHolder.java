/*
 * Caches the five text views and two image views of one RidiculeAdapter row along with the adapter
 * passed in as owner.
 */
package com.meltavio.redscarf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RidiculeViewHolder {
    final RidiculeAdapter owner;

    TextView content;
    TextView department;
    TextView name;
    TextView time;
    TextView brand;
    ImageView avatar;
    ImageView gender;

    RidiculeViewHolder(RidiculeAdapter ridiculeAdapter) {
        owner = ridiculeAdapter;
    }

}
