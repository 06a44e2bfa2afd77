/*
 * Serves as the sort order for the conversation list; every conversation it compares must have a
 * last message, since compare reads it without a check.
 */
package com.meltavio.redscarf.fragment;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * Newest conversation first, by the time of each conversation's last message.
 */
class ConversationComparator implements Comparator<EMConversation> {
	final MessageFragment messageFragment;

	ConversationComparator(MessageFragment messageFragment) {
		this.messageFragment = messageFragment;
	}

	@Override
	public int compare(EMConversation left, EMConversation right) {
		long leftTime = left.getLastMessage().getMsgTime();
		long rightTime = right.getLastMessage().getMsgTime();
		// Compares instead of subtracting, which avoids long-to-int overflow; for example, left
		// 100 and right 200 gives 1, so left sorts after right.
		return leftTime == rightTime ? 0 : (rightTime > leftTime ? 1 : -1);
	}
}
