/*
 * Holds references to the views of one help list row, together with the HelpAdapter that created
 * it. All view fields start as null until whoever inflates the row assigns them.
 */
package com.meltavio.redscarf.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class HelpViewHolder {
    final HelpAdapter outer;

    TextView timeText;
    TextView distanceText;
    TextView nameText;
    ImageView sexIcon;
    TextView collegeText;
    TextView contentText;
    TextView remarkText;
    ImageView avatar;
    GridView picGrid;

    HelpViewHolder(HelpAdapter adapter) {
        this.outer = adapter;
    }
}
