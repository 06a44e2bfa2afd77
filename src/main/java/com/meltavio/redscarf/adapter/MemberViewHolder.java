/*
 * Holds the views of one MemberAdapter row, filled once at inflation and reused through the row's
 * tag.
 */
package com.meltavio.redscarf.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class MemberViewHolder {
    final MemberAdapter outer;

    TextView nameText;
    ImageView avatar;
    ImageView sexIcon;
    TextView collegeText;
    TextView distanceText;
    TextView timeText;
    TextView introText;

    MemberViewHolder(MemberAdapter adapter) {
        this.outer = adapter;
    }
}
