package com.velvovik.library;

/**
 * The screen transition animations, taken from the generated R.
 */
public final class AnimResources {
    /**
     * Each id is copied from R when this class loads.
     */
    public static final int gk_push_left_in = R.anim.gk_push_left_in;
    public static final int gk_push_left_out = R.anim.gk_push_left_out;
    public static final int gk_push_right_in = R.anim.gk_push_right_in;
    public static final int gk_push_right_out = R.anim.gk_push_right_out;
}
