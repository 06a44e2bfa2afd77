/*
 * Builds the rows of a chat list straight from the SDK conversation for one username. The count
 * and the items are read from getConversation on every call, so the adapter keeps no copy and
 * refresh only has to notify. Each row reuses one layout and switches between its text view and
 * picture view by message type. Images load through Picasso, and sent media are shown from local
 * files. Drawing a received single-chat message also sends its read acknowledgement.
 */
package com.meltavio.redscarf.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.util.SmileUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Date;

/**
 * The messages of one conversation, oldest first. Sent messages show their status: a spinner while
 * sending, the resend mark after a failure, and delivered or read once acknowledged.
 */
public class ChatMessageAdapter extends BaseAdapter {

	final Activity activity;
	private final String username;
	private final LayoutInflater inflater;

	public ChatMessageAdapter(Activity activity, String username) {
		this.activity = activity;
		this.username = username;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Fetched on each use instead of stored, so the list always sees the SDK's current messages.
	 */
	private EMConversation conversation() {
		return EMChatManager.getInstance().getConversation(username);
	}

	/**
	 * Redraws the list from the conversation as it is now.
	 */
	public void refresh() {
		notifyDataSetChanged();
	}

	public EMMessage getMessage(int position) {
		return conversation().getAllMessages().get(position);
	}

	@Override
	public int getCount() {
		return conversation().getAllMessages().size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private static String fileUri(String path) {
		return path == null ? null : Uri.fromFile(new File(path)).toString();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_message, parent, false);
		}
		EMMessage message = getMessage(position);
		boolean send = message.direct == EMMessage.Direct.SEND;
		((LinearLayout) convertView.findViewById(R.id.bubble)).setGravity(
				(send ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
		((TextView) convertView.findViewById(R.id.timestamp)).setText(
				DateUtils.getTimestampString(new Date(message.getMsgTime())));

		TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
		ImageView picture = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
		String path = null;
		// Cleared first because the row may be recycled from a video message, whose listener would
		// otherwise stay attached.
		picture.setOnClickListener(null);
		switch (message.getType()) {
		case TXT:
			content.setText(SmileUtils.getSmiledText(activity,
					((TextMessageBody) message.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			break;
		case IMAGE:
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			// Sent images show the local file and received ones the server thumbnail.
			path = send ? fileUri(imageBody.getLocalUrl()) : imageBody.getThumbnailUrl();
			break;
		case VIDEO:
			VideoMessageBody videoBody = (VideoMessageBody) message.getBody();
			path = send ? fileUri(videoBody.getLocalThumb()) : videoBody.getThumbnailUrl();
			picture.setOnClickListener(new VideoMessageClickListener(this, videoBody));
			break;
		default:
			// Other types get empty text so a recycled row does not keep an earlier message's
			// text.
			content.setText("");
			break;
		}
		boolean file = message.getType() == EMMessage.Type.IMAGE || message.getType() == EMMessage.Type.VIDEO;
		content.setVisibility(file ? View.GONE : View.VISIBLE);
		picture.setVisibility(file ? View.VISIBLE : View.GONE);
		if (file) {
			// Picasso rejects an empty path string but accepts null and then shows only the
			// placeholder, so an empty path is mapped to null.
			Picasso.with(activity).load(TextUtils.isEmpty(path) ? null : path)
					.placeholder(R.drawable.group_head_default).fit().into(picture);
		}

		View progress = convertView.findViewById(R.id.pb_sending);
		View failed = convertView.findViewById(R.id.msg_status);
		TextView ack = (TextView) convertView.findViewById(R.id.tv_ack);
		// CREATE and INPROGRESS both count as still sending.
		progress.setVisibility(send && (message.status == EMMessage.Status.CREATE
				|| message.status == EMMessage.Status.INPROGRESS) ? View.VISIBLE : View.GONE);
		failed.setVisibility(send && message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
		// Set on every row, but the view is visible only for sent messages that failed.
		failed.setOnClickListener(new ResendClickListener(this, position, message));
		// A shown message of a single chat is read: its sender hears of it.
		if (!send && !message.isAcked && message.getChatType() == EMMessage.ChatType.Chat) {
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
				// Marked locally only after the ack call succeeds, so a failed ack is tried again
				// the next time the row is drawn.
				message.isAcked = true;
			} catch (EaseMobException e) {
				e.printStackTrace();
			}
		}
		// Read outranks delivered, and received messages never show either label.
		if (send && message.isAcked) {
			ack.setText(R.string.chat_acked);
		} else if (send && message.isDelivered) {
			ack.setText(R.string.chat_delivered);
		} else {
			ack.setText("");
		}
		return convertView;
	}
}
