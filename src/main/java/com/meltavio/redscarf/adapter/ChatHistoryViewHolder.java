/*
 * Caches a chat-history row's child views, kept in the row's tag for reuse.
 */
package com.meltavio.redscarf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChatHistoryViewHolder {
	TextView name;
	TextView unreadCount;
	TextView time;
	ImageView avatar;
	TextView message;
	View stateView;
	RelativeLayout itemLayout;
}
