/*
 * Click handler that builds a new more-options popup from the current help info and group id on
 * each click. It shows the popup at the bottom of the help_info_root view with the
 * popwin_anim_bottom_style animation.
 */
package com.meltavio.redscarf;

import android.view.Gravity;
import android.view.View;

import com.meltavio.redscarf.util.HelpInfoMorePopup;

class ShowPopupClickListener implements View.OnClickListener{
    final HelpInfoActivity activity;

    ShowPopupClickListener(HelpInfoActivity activity) {
        this.activity = activity;
    }

    @Override

    public void onClick(View v) {
        activity.morePopup = new HelpInfoMorePopup(activity, activity.helpInfo, activity.groupId);
        // 显示窗口
        activity.morePopup.setAnimationStyle(R.style.popwin_anim_bottom_style);
        activity.morePopup.showAtLocation((View) activity.findViewById(R.id.help_info_root), Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
    }
}
