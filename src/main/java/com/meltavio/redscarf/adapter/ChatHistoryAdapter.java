/*
 * Lists chat conversations, one row per conversation, with the last message's preview and time, a
 * send-failure marker, and an unread count. Each row shows either a group's name with the default
 * group avatar, or a nickname and avatar read from attributes of the last message. Rows reuse a
 * view holder stored in the row's tag. Searching goes through a ConversationFilter that empties
 * and refills the adapter's own list, which is the same list the base ArrayAdapter displays, while
 * originalConversations keeps the constructor's items for an empty query.
 */
package com.meltavio.redscarf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.DateUtils;
import com.squareup.picasso.Picasso;
import com.velvovik.library.views.ImageTransformation;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.util.SmileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the chat history list.
 */
public class ChatHistoryAdapter extends ArrayAdapter<EMConversation> {

	private LayoutInflater inflater;
	private ConversationFilter filter;
	private Context context;

	/**
	 * This is the constructor's list itself, so filter results written into it change what getItem
	 * and getCount return.
	 */
	List<EMConversation> conversations;
	/**
	 * Snapshot taken at construction; conversations added to the list later are not in it, so an
	 * empty search does not bring them back.
	 */
	List<EMConversation> originalConversations;
	

	public ChatHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		conversations = objects; 
		originalConversations = new ArrayList<EMConversation>();
		originalConversations.addAll(objects);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Builds the preview line from the message type. A received location returns its formatted
	 * text, which includes the sender id, straight away. A sent location yields only the prefix,
	 * and an image yields the picture label followed by its file name. A text message gets the
	 * voice-call label in front when its is_voice_call attribute is true. An unknown type prints
	 * an error and yields "".
	 */
	private String getMessageSummary(EMMessage message, Context context){
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			if (message.direct == Direct.RECEIVE) {
				digest = String.format(getString(context, R.string.location_recv), message.getFrom());
				return digest;
			} else {
				digest = getString(context, R.string.location_prefix);
			}
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			digest = getString(context, R.string.picture) + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = getString(context, R.string.voice);	
			break;
		case VIDEO: // 视频消息
			digest = getString(context, R.string.video);
			break;
		case TXT: // 文本消息
			if(!message.getBooleanAttribute("is_voice_call", false)){
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			}else{
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = getString(context, R.string.voice_call) + txtBody.getMessage();
			}
			break;
		case FILE: //普通文件消息
			digest = getString(context, R.string.file);
			break;
		default:
			System.err.println("error, unknow type");
			return "";
		}
		
		return digest;
	}

	/**
	 * Resolves the resource through the given context rather than the adapter's, so
	 * getMessageSummary works with any context passed to it.
	 */
	String getString(Context context, int resId){
		return context.getResources().getString(resId);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
		}

		// A freshly inflated row has no tag yet, so the holder is built once per row view and then
		// kept in its tag.
		ChatHistoryViewHolder holder = (ChatHistoryViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new ChatHistoryViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.unreadCount = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.stateView = convertView.findViewById(R.id.msg_state);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.list_item_layout);
			convertView.setTag(holder);
		}

		// 获取与此用户/群组的会话
		EMConversation conversation = getItem(position);
		// 获取用户username或者群组groupid
		String username = conversation.getUserName();
		EMGroup group = null;
		EMMessage lastMessage = null;
		// Preview text, time and the failure marker are shown only when the conversation has at
		// least one message.
		if (conversation.getMsgCount() != 0) {
			// 获取此会话的最后一条消息
			lastMessage = conversation.getLastMessage();
			// 将消息内容转成spannablestring
			CharSequence span = SmileUtils.getSmiledText(getContext(),
					getMessageSummary(lastMessage, getContext()));
			// 设置内容到view
			holder.message.setText(span, TextView.BufferType.SPANNABLE);
			holder.time
					.setText(DateUtils.getTimestampString(new Date(lastMessage
							.getMsgTime())));

			// The marker shows only for an outgoing message whose status is FAIL; both branches
			// set visibility because recycled rows carry the last state.
			if (lastMessage.direct == Direct.SEND
					&& lastMessage.status == Status.FAIL) {
				holder.stateView.setVisibility(View.VISIBLE);
			} else {
				holder.stateView.setVisibility(View.GONE);
			}
		} else {
			// Clears the fields so a recycled row does not keep the previous conversation's
			// preview, time or marker.
			holder.message.setText("");
			holder.time.setText("");
			holder.stateView.setVisibility(View.GONE);
		}

		// Linear scan of every joined group; a conversation counts as a group chat when its user
		// name equals a group id.
		for (EMGroup group1 : EMGroupManager.getInstance().getAllGroups()) {
			if (group1.getGroupId().equals(username)) {
				group = group1;
				break;
			}
		}

		// 判断是否是group chat
		if (group != null) {
			// 群聊
			holder.avatar.setImageResource(R.drawable.group_head_default);
			// 显示群组名称
			String groupName = group.getNick() != null ? group.getNick() : username;
			holder.name.setText(groupName);
		} else {
			// 个人资料
			holder.avatar.setImageResource(R.drawable.me_defaulthead);
			holder.name.setText(username);

			// A sent message carries the peer's details under help_other_nick and help_other_url,
			// and a received one under nick_name and header_url. If any attribute read throws,
			// setText and the image load are both skipped, so the row keeps the user name and
			// default head.
			if (null != lastMessage) {
				try {
					String nick_name = "";
					String header_url = "";
					if (lastMessage.direct == Direct.SEND) {
						nick_name = lastMessage
								.getStringAttribute("help_other_nick");
						header_url = lastMessage
								.getStringAttribute("help_other_url");
					} else if (lastMessage.direct == Direct.RECEIVE) {
						nick_name = lastMessage
								.getStringAttribute("nick_name");
						header_url = lastMessage
								.getStringAttribute("header_url");
					}
					holder.name.setText(nick_name);
					
					// An empty URL leaves the default head set above; otherwise Picasso shows it
					// while loading and on failure.
					if (!TextUtils.isEmpty(header_url)) {
						Picasso.with(context).load(header_url)// 加载网址
								.placeholder(R.drawable.me_defaulthead)// 等待时显示的图片
								.error(R.drawable.me_defaulthead) // 加载失败显示的图片
								.transform(new ImageTransformation(context))
								.into(holder.avatar);
					}
				} catch (EaseMobException e1) {
					e1.printStackTrace();
				}
			}
		}

		// INVISIBLE rather than GONE keeps the badge's space reserved, so the row layout does not
		// shift between read and unread.
		if (conversation.getUnreadMsgCount() > 0) {
			// 显示与此用户的消息未读数
			holder.unreadCount.setText(String.valueOf(conversation
					.getUnreadMsgCount()));
			holder.unreadCount.setVisibility(View.VISIBLE);
		} else {
			holder.unreadCount.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public Filter getFilter() {
		// Created once and reused; it searches a copy, since each search empties and refills the
		// adapter's own list.
		if (filter == null) {
			// The copy is taken on the first call only, so conversations added to the list
			// afterwards are not searched.
			filter = new ConversationFilter(this, new ArrayList<EMConversation>(conversations));
		}
		return filter;
	}

}
