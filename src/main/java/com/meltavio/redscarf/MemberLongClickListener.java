/*
 * Long-click handler for a group member. When the current user owns the group, it opens the
 * confirmation dialog activity with request code 4 and stores the member name on the activity as
 * selectedUser.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;

class MemberLongClickListener implements View.OnLongClickListener {
    final GroupMemberAdapter adapter;
    final String memberName;

    MemberLongClickListener(GroupMemberAdapter adapter, String memberName) {
        this.adapter = adapter;
        this.memberName = memberName;
    }

    @Override
    public boolean onLongClick(View v) {
        // 群主才能删人
        if (adapter.activity.group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
            Intent deleteMemberIntent = new Intent(adapter.activity, AlertDialog.class);
            deleteMemberIntent.putExtra("msg", "确认将此成员加入至此群黑名单?");
            deleteMemberIntent.putExtra("cancel", true);
            adapter.activity.startActivityForResult(deleteMemberIntent, 4);
            adapter.activity.selectedUser = memberName;
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
