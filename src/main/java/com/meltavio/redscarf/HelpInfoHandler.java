/*
 * Routes messages to the help info screen. Code 0 reloads the member list from helpInfo, refreshes
 * the grid, its height and the unselected-member count, and then refreshes the state. Code 1
 * refreshes the info and the state. Any other code goes to onActionResult.
 */
package com.meltavio.redscarf;

import android.os.Handler;
import android.os.Message;

import com.meltavio.redscarf.util.DialogUtils;

/**
 * 控制页面的交互显示
 */
class HelpInfoHandler extends Handler {
    final HelpInfoActivity activity;

    HelpInfoHandler(HelpInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {// 0:成员列表刷新
            activity.members.clear();
            activity.members.addAll(activity.helpInfo.getMembers());
            if (activity.memberAdapter != null) {
                activity.memberAdapter.notifyDataSetChanged();
                DialogUtils.adjustHeight(activity.memberGrid);
            }
            if (activity.unselectText != null) {
                activity.unselectText.setText(String.format(activity.getString(R.string.owner_unselect),
                        activity.helpInfo.getMembers() == null ? 0 : activity.helpInfo.getMembers().size()));
            }
            if (activity.shownState != activity.helpInfo.getState()) {
                activity.refreshState();
            }
            activity.refreshState();
        } else if (msg.what == 1) {
            activity.refreshInfo();
            activity.refreshState();
        } else {
            // obj must hold an Integer, because it is unboxed into the last argument.
            activity.onActionResult(msg.what, msg.arg1, msg.arg2, (int) msg.obj);
        }
        super.handleMessage(msg);
    }
}
