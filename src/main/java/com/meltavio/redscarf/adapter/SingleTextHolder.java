/*
 * Keeps one label view for a row together with the AcademyAdapter passed in as owner.
 */
package com.meltavio.redscarf.adapter;

import android.widget.TextView;

/**
 * 只带一个文本控件的VIewHolder
 * 
 */
class SingleTextHolder {
    final AcademyAdapter owner;
    TextView label;

    SingleTextHolder(AcademyAdapter academyAdapter) {
        owner = academyAdapter;
    }

}
