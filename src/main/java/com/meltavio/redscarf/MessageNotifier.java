/*
 * Posts one system notification per chat for each incoming message. The click intent comes from
 * the chat options' notification click listener and is wrapped in a PendingIntent keyed by the
 * chat id. getSummary turns the message body into the notification text.
 */
package com.meltavio.redscarf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.TextMessageBody;

/**
 * Shows a notification for a new chat message: the sender's nickname and what the message holds.
 * Each chat has one notification, showing its newest message; a click opens the chat.
 */
class MessageNotifier implements OnMessageNotifyListener {
	/**
	 * A fixed id; the chat id serves as the tag, so each chat's notification is replaced by its
	 * next one.
	 */
	static final int NOTIFY_ID = 341;

	MessageNotifier(AppSdkHelper helper) {
	}

	@Override
	public void onNewMessage(EMMessage message) {
		Context context = RedScarfApplication.getAppContext();
		// Group messages belong to the group's chat, single ones to the sender's.
		String chat = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
		Intent intent = EMChatManager.getInstance().getChatOptions().getOnNotificationClickListener()
				.onNotificationClick(message);
		// The request code comes from the chat id's hash, which keeps one PendingIntent per chat;
		// FLAG_UPDATE_CURRENT puts the newest message's extras into it.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, chat.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// The title is the nick_name attribute, or the sender id when that attribute is absent.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.redscarf_icon)
				.setContentTitle(message.getStringAttribute("nick_name", message.getFrom()))
				.setContentText(getSummary(context, message))
				.setTicker(getSummary(context, message))
				.setWhen(message.getMsgTime())
				.setAutoCancel(true)
				.setContentIntent(pendingIntent);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(chat, NOTIFY_ID, builder.build());
	}

	private String getSummary(Context context, EMMessage message) {
		// Text messages show their own text, and other kinds show a fixed label. Any type not
		// listed here shows the file label.
		switch (message.getType()) {
		case TXT:
			return ((TextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return context.getString(R.string.picture);
		case VIDEO:
			return context.getString(R.string.video);
		case VOICE:
			return context.getString(R.string.voice);
		case LOCATION:
			return context.getString(R.string.location_prefix);
		default:
			return context.getString(R.string.file);
		}
	}
}
