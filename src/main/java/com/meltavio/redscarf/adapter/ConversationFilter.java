/*
 * Searches conversations by display name in performFiltering, which Filter runs off the UI thread;
 * publishResults then copies the matches into the adapter's list. A conversation matches when its
 * name, or any space-separated word in it, starts with the query. Group conversations are matched
 * by group name instead of id. A null or empty query restores originalConversations.
 */
package com.meltavio.redscarf.adapter;

import android.widget.Filter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

class ConversationFilter extends Filter {
	final ChatHistoryAdapter adapter;

	public ConversationFilter(ChatHistoryAdapter adapter, List conversations) {
		this.adapter = adapter;
		this.conversations = conversations;
	}

	List<EMConversation> conversations = null;

	/**
	 * Overridden method to publish search result
	 * 
	 * @param constraint
	 * @param results
	 */
	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		// Clearing first and then adding makes the adapter's list hold exactly the result; zero
		// results invalidate the view instead of just refreshing it.
		adapter.conversations.clear();
		adapter.conversations.addAll((List<EMConversation>) results.values);
		if (results.count > 0)
			adapter.notifyDataSetChanged();
		else
			adapter.notifyDataSetInvalidated();
	}

	/**
	 * Implementation to perform search
	 * 
	 * @param constraint
	 * @return FilterResults object
	 */
	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// With no list supplied, every non-empty search returns no matches.
		if (conversations == null)
			conversations = new ArrayList<EMConversation>();
		if (constraint != null && constraint.length() != 0) {
			String filterString = constraint.toString();
			int count = conversations.size();
			List<EMConversation> filterList = new ArrayList<EMConversation>();
			for (int i = 0; i < count; i++) {
				EMConversation conversation = conversations.get(i);
				String username = conversation.getUserName();
				EMGroup group = EMGroupManager.getInstance().getGroup(username);
				if (group != null) {
					username = group.getGroupName();
				}
				// Matching is case-sensitive. Example: a group named "Study Group" with query "Gr"
				// fails on the whole name but matches its second word; the break keeps it from
				// being added twice.
				if (username.startsWith(filterString)) {
					filterList.add(conversation);
				} else {
					String[] words = username.split(" ");
					for (String word : words) {
						if (word.startsWith(filterString)) {
							filterList.add(conversation);
							break;
						}
					}
				}
			}
			results.values = filterList;
			results.count = filterList.size();
		} else {
			results.values = adapter.originalConversations;
			results.count = adapter.originalConversations.size();
		}
		return results;
	}
}
