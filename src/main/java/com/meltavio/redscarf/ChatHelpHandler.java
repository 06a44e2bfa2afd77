/*
 * Handler that updates the chat screen's help header on the thread it is bound to. Message 0 fills
 * the room title, asker label and question text from the activity's help info. Message 1 is posted
 * after the group has been fetched from the server: it takes the group's name, falls back to the
 * group description for the help id, and then asks ApiClient to load the help details.
 */
package com.meltavio.redscarf;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.meltavio.redscarf.util.HelpPageMode;

class ChatHelpHandler extends Handler {
    final ChatActivity activity;

    ChatHelpHandler(ChatActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: // show the help info

                ((TextView) activity.findViewById(R.id.name)).setText(activity.helpInfo.getNickname() + "的聊天室");
                activity.mTV_AskForHelpMember.setText(activity.helpInfo.getNickname() + "的提问：");
                activity.mTV_AskForHelpContent.setText(activity.helpInfo.getContent());
                break;
            case 1: // group loaded from the server
                if (activity.group != null) {
                    activity.groupName = activity.group.getGroupName();
                    // A help id that is already set is kept, so the group description is used only
                    // when none was known.
                    if (TextUtils.isEmpty(activity.helpId)) {
                        activity.helpId = activity.group.getDescription();
                    }
                }
                ApiClient.getInstance().loadHelp(HelpPageMode.DETAILS.ordinal(), activity, "", "", "", "", activity.helpId);
                activity.mTV_AskForHelpContent.setText(activity.groupName);
                break;
        }
    }
}
