/*
 * Holds the views of one HelperAdapter row, looked up once at inflation and kept as the row's tag,
 * so getView only rebinds data on recycled rows. It also keeps the adapter that created it.
 */
package com.meltavio.redscarf.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HelperViewHolder {
    final HelperAdapter outer;

    TextView timeText;
    TextView nameText;
    ImageView avatar;
    ImageView sexIcon;
    TextView collegeText;
    TextView remarkText;
    RatingBar ratingBar;
    Button selectButton;
    RelativeLayout container;
    ImageView selectIcon;
    LinearLayout commentLayout;
    RatingBar commentRatingBar;

    HelperViewHolder(HelperAdapter adapter) {
        this.outer = adapter;
    }
}
