/*
 * Caches the image, checkbox, caption and error layout of one file grid cell, stored as the cell's
 * tag.
 */
package com.meltavio.redscarf.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovik.library.views.AutoMeasureImageView;

public class FileGridViewHolder {
    public AutoMeasureImageView image;
    public CheckBox checkBox;
    public TextView desc;/* 图片描述 */
    LinearLayout errorLayout; /* 错误信息 */
}
