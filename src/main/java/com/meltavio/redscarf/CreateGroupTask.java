/*
 * Creates a public chat group for a help request off the UI thread and registers it with the app's
 * backend. The group takes the activity's groupName, has the help id as its second argument and
 * starts with no members. Its new id is stored on both the activity and the help info before
 * ApiClient.sendGroupInfo is called with the select-member action type, so the id must be set
 * first.
 */
package com.meltavio.redscarf;

import android.util.Log;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.meltavio.redscarf.util.HelpActionType;

class CreateGroupTask implements Runnable {
    final HelpInfoActivity activity;
    final String extra;
    final boolean flag;

    CreateGroupTask(HelpInfoActivity activity, String extra, boolean flag) {
        this.activity = activity;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public void run() {
        try {
            Log.e("tag", "groupName:" + activity.groupName);
            // 创建群组
            activity.group = EMGroupManager.getInstance().createPublicGroup(
                    activity.groupName, activity.helpInfo.getHelpId(), new String[0], false);
            activity.groupId = activity.group.getGroupId();
            activity.helpInfo.setGroupId(activity.groupId);
            ApiClient.getInstance().sendGroupInfo(activity, activity.helpInfo.getHelpId(), activity.groupId, extra,
                    activity, HelpActionType.SELECT_MEMBER_HELP.ordinal(), flag);
        } catch (EaseMobException e) {
            activity.runOnUiThread(new CreateGroupErrorRunnable(this, e));
        }
    }
}
