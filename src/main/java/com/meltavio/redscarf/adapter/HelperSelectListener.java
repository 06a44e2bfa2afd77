/*
 * Select-button handler bound to one row. It reads the member's current selection and asks the
 * adapter's SelectListener for the opposite state at that position: false when selected, true
 * otherwise. The member itself is not changed here.
 */
package com.meltavio.redscarf.adapter;

import android.view.View;

import com.meltavio.redscarf.data.MemberData;

class HelperSelectListener implements View.OnClickListener {
    final HelperAdapter outer;
    final MemberData member;
    final int position;

    HelperSelectListener(HelperAdapter adapter, MemberData data, int index) {
        this.outer = adapter;
        this.member = data;
        this.position = index;
    }

    public void onClick(View view) {
        if (this.member.isSelect()) {
            this.outer.selectListener.onSelectChanged(this.position, false);
            return;
        }
        this.outer.selectListener.onSelectChanged(this.position, true);
    }
}
