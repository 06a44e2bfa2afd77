package com.meltavio.redscarf.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.meltavio.redscarf.ChatActivity;

/**
 * Opens the chat of the tapped conversation. The list's header row (system notifications) takes
 * position 0, so it is skipped here; a group conversation opens as a group chat.
 */
class ConversationItemClickListener implements AdapterView.OnItemClickListener {
	final MessageFragment messageFragment;

	ConversationItemClickListener(MessageFragment messageFragment) {
		this.messageFragment = messageFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		EMConversation conversation = (EMConversation) parent.getItemAtPosition(position);
		// Rows whose item is null are ignored.
		if (conversation == null) {
			return;
		}
		String username = conversation.getUserName();
		Intent intent = new Intent(messageFragment.getActivity(), ChatActivity.class);
		// A name that is a known group opens as chat type 2 with groupId. Any other opens as type
		// 1 with userId.
		if (EMGroupManager.getInstance().getGroup(username) != null) {
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", username);
		} else {
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", username);
			EMMessage last = conversation.getLastMessage();
			// A sent last message carries the peer's nick under help_other_nick, a received one
			// under nick_name. The extra is null when the attribute is absent.
			intent.putExtra("chatNick", last.getStringAttribute(last.direct == EMMessage.Direct.SEND
					? "help_other_nick" : "nick_name", null));
		}
		messageFragment.startActivity(intent);
	}
}
