package com.meltavio.redscarf;

import android.content.Intent;

import com.easemob.chat.EMMessage;
import com.easemob.chat.OnNotificationClickListener;

/**
 * Gives the intent that opens the chat of a notified message: the group's chat for a group
 * message, else the chat with the sender.
 */
class NotificationClickHandler implements OnNotificationClickListener {
	NotificationClickHandler(AppSdkHelper helper) {
	}

	@Override
	public Intent onNotificationClick(EMMessage message) {
		Intent intent = new Intent(RedScarfApplication.getAppContext(), ChatActivity.class);
		// NEW_TASK is needed because the intent is started from the application context, not an
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (message.getChatType() == EMMessage.ChatType.GroupChat) {
			// chatType 2 marks a group chat and 1 a single chat.
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", message.getTo());
		} else {
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", message.getFrom());
			// The nickname is null when the message has no "nick_name" attribute.
			intent.putExtra("chatNick", message.getStringAttribute("nick_name", null));
		}
		return intent;
	}
}
