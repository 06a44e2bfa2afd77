/*
 * Click handler for the add button; a click only writes a debug log entry tagged
 * GroupDetailsActivity.
 */
package com.meltavio.redscarf;

import android.view.View;

import com.easemob.util.EMLog;

class AddButtonClickListener implements View.OnClickListener{
    final GroupMemberAdapter adapter;

    AddButtonClickListener(GroupMemberAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        EMLog.d("GroupDetailsActivity", "添加按钮被点击");
    }
}
