package com.velvovik.library;

/**
 * The title bar's drawable ids, taken from the generated R.
 */
public final class AR$drawable {
    public static final int actionbar_bg = R.drawable.actionbar_bg;
    public static final int top_tab_center = R.drawable.top_tab_center;
    public static final int top_tab_left_corner_round = R.drawable.top_tab_left_corner_round;
    public static final int top_tab_right_corner_round = R.drawable.top_tab_right_corner_round;
}
