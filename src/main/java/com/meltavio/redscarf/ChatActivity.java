/*
 * onCreate reads "chatType", wires the input bar and its panels, opens the chat SDK conversation
 * keyed by the user or group id and registers three broadcast receivers. For groups it also starts
 * a background GroupLoadTask and adds a group-change listener; onDestroy removes everything it
 * registered. Text, pictures and videos all go through sendMessage, which sets the chat type, the
 * receipt and the display attributes before sending. Picked pictures, camera shots, videos and
 * confirmed resends come back through onActivityResult. A help reply arrives in onReceivedData, is
 * stored in helpInfo and is handed to ChatHelpHandler as message 0.
 */
package com.meltavio.redscarf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.util.PathUtil;
import com.meltavio.redscarf.adapter.ChatMessageAdapter;
import com.meltavio.redscarf.adapter.ExpressionAdapter;
import com.meltavio.redscarf.data.HelpInfo;
import com.velvovik.library.AlertDialogBuilder;
import com.velvovik.library.RequestListener;
import com.velvovik.library.util.ErrorReporter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * One chat, with a user (chatType 1, "userId") or a group (chatType 2, "groupId"): the message
 * list, the input bar with text and expressions, and pictures and videos to send. A group chat
 * also shows the help request the group was made for.
 */
public class ChatActivity extends Activity implements View.OnClickListener, RequestListener {
	/**
	 * Read from the "chatType" extra; any value other than 1 takes the group path.
	 */
	static final int CHATTYPE_SINGLE = 1;
	static final int CHATTYPE_GROUP = 2;
	/**
	 * These codes share one switch in onActivityResult with the resend codes 5 to 8, 10 and 14, so
	 * none of them may take one of those values.
	 */
	static final int REQUEST_CODE_CAMERA = 18;
	static final int REQUEST_CODE_LOCAL = 19;
	static final int REQUEST_CODE_SELECT_VIDEO = 23;

	int chatType;
	/**
	 * The user id in a single chat or the group id in a group chat; it is also the conversation
	 * key and the receipt of every message sent.
	 */
	String toChatUsername;
	/**
	 * Set only for single chats; in a group it stays null, so help_other_nick falls back to the
	 * group id.
	 */
	String chatNick;
	String chatAvatar;
	EMConversation conversation;
	ChatMessageAdapter adapter;
	ListView listView;
	EditText mEditTextContent;
	View buttonSetModeKeyboard;
	View edittext_layout;
	View more;
	View emojiIconContainer;
	View btnContainer;
	ImageView iv_emoticons_normal;
	ImageView iv_emoticons_checked;
	ProgressBar loadmorePB;
	boolean isloading;
	boolean haveMoreData = true;
	// the microphone level of a voice recording, shown by MicImageHandler; nothing records voice yet
	ImageView micImage;
	Drawable[] micImages;
	EMGroup group;
	String groupName;
	String helpId;
	/**
	 * Set only from a request-id-5 reply with code 200.
	 */
	HelpInfo helpInfo;
	TextView mTV_AskForHelpMember;
	TextView mTV_AskForHelpContent;
	/**
	 * onReceivedData stores helpInfo and then sends message 0 to this handler.
	 */
	final Handler handler = new ChatHelpHandler(this);
	private InputMethodManager manager;
	private NewMessageReceiver receiver;
	private AckReceiver ackReceiver;
	private DeliveredReceiver deliveredReceiver;
	private GroupRemoveListener groupListener;
	/**
	 * Kept between starting the camera and onActivityResult, which sends the picture only if this
	 * file was written.
	 */
	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		listView = (ListView) findViewById(R.id.list);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
		edittext_layout = findViewById(R.id.edittext_layout);
		more = findViewById(R.id.more);
		emojiIconContainer = findViewById(R.id.expression_grid);
		btnContainer = findViewById(R.id.ll_btn_container);
		iv_emoticons_normal = (ImageView) findViewById(R.id.iv_emoticons_normal);
		iv_emoticons_checked = (ImageView) findViewById(R.id.iv_emoticons_checked);
		loadmorePB = (ProgressBar) findViewById(R.id.pb_load_more);
		mTV_AskForHelpMember = (TextView) findViewById(R.id.chat_help_member_tv);
		mTV_AskForHelpContent = (TextView) findViewById(R.id.chat_help_content_tv);

		// Eight expression names followed by a delete entry; the click listener is given the
		// adapter so that it can look up the item tapped.
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, Arrays.asList("ee_1", "ee_2",
				"ee_3", "ee_4", "ee_5", "ee_6", "ee_7", "ee_8", "delete_expression"));
		GridView expressionGrid = (GridView) emojiIconContainer;
		expressionGrid.setAdapter(expressionAdapter);
		expressionGrid.setOnItemClickListener(new ExpressionClickListener(this, expressionAdapter));

		mEditTextContent.setOnFocusChangeListener(new InputBarFocusListener(this));
		mEditTextContent.setOnClickListener(new ResetPanelClickListener(this));
		// This activity is the one listener for all eleven buttons, and onClick switches on the
		// view id.
		for (int id : new int[] { R.id.chat_back_btn, R.id.chat_clear_btn, R.id.chat_group_btn, R.id.btn_send,
				R.id.btn_more, R.id.iv_emoticons_normal, R.id.iv_emoticons_checked, R.id.btn_picture,
				R.id.btn_take_picture, R.id.btn_video, R.id.btn_voice_call }) {
			findViewById(id).setOnClickListener(this);
		}

		// Defaults to a single chat when the extra is missing.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_SINGLE) {
			toChatUsername = getIntent().getStringExtra("userId");
			chatNick = getIntent().getStringExtra("chatNick");
			chatAvatar = getIntent().getStringExtra("chatAvatar");
			((TextView) findViewById(R.id.name)).setText(TextUtils.isEmpty(chatNick) ? toChatUsername : chatNick);
		} else {
			toChatUsername = getIntent().getStringExtra("groupId");
			// Voice calls are offered only in single chats.
			findViewById(R.id.btn_voice_call).setVisibility(View.GONE);
			group = EMGroupManager.getInstance().getGroup(toChatUsername);
			// When the group is not in the local cache, the title keeps the layout's text.
			if (group != null) {
				((TextView) findViewById(R.id.name)).setText(group.getGroupName());
			}
			findViewById(R.id.chat_group_btn).setVisibility(View.VISIBLE);
			findViewById(R.id.chat_help_layout).setVisibility(View.VISIBLE);
			// Runs on its own thread, not the UI thread.
			new Thread(new GroupLoadTask(this)).start();
			// Added only for groups, which is why onDestroy checks it for null.
			groupListener = new GroupRemoveListener(this);
			EMGroupManager.getInstance().addGroupChangeListener(groupListener);
		}

		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Opening the chat marks every message in the conversation as read.
		conversation.resetUnreadMsgCount();
		adapter = new ChatMessageAdapter(this, toChatUsername);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new MessageScrollListener(this));
		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
		listView.setSelection(listView.getCount() - 1);

		// Higher than the main screen's receiver, so an open chat takes its own broadcasts first.
		receiver = new NewMessageReceiver(this);
		register(receiver, EMChatManager.getInstance().getNewMessageBroadcastAction());
		ackReceiver = new AckReceiver(this);
		register(ackReceiver, EMChatManager.getInstance().getAckMessageBroadcastAction());
		deliveredReceiver = new DeliveredReceiver(this);
		register(deliveredReceiver, EMChatManager.getInstance().getDeliveryAckMessageBroadcastAction());
	}

	/**
	 * Every receiver gets priority 5. From API 26 on, RECEIVER_NOT_EXPORTED keeps other apps'
	 * broadcasts out.
	 */
	private void register(BroadcastReceiver receiver, String action) {
		IntentFilter filter = new IntentFilter(action);
		filter.setPriority(5);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_back_btn:
			finish();
			break;
		case R.id.chat_clear_btn:
			AlertDialogBuilder builder = AlertDialogBuilder.create(this)
					.setTitle(getString(R.string.app_name))
					.setMessage(getString(R.string.chat_clear_confirm));
			// The conversation is cleared only when the user presses OK.
			builder.setOkListener(new ClearConversationListener(this));
			builder.show().show();
			break;
		case R.id.chat_group_btn:
			startActivity(new Intent(this, GroupDetailsActivity.class).putExtra("groupId", toChatUsername));
			break;
		case R.id.btn_send:
			sendText(mEditTextContent.getText().toString());
			break;
		// This button steps through three states: with the panel hidden, it hides the keyboard and
		// shows the button row; with expressions showing, it switches to the button row; with the
		// button row showing, it hides the panel.
		case R.id.btn_more:
			if (more.getVisibility() == View.GONE) {
				hideKeyboard();
				more.setVisibility(View.VISIBLE);
				btnContainer.setVisibility(View.VISIBLE);
				emojiIconContainer.setVisibility(View.GONE);
			} else if (emojiIconContainer.getVisibility() == View.VISIBLE) {
				emojiIconContainer.setVisibility(View.GONE);
				btnContainer.setVisibility(View.VISIBLE);
				iv_emoticons_normal.setVisibility(View.VISIBLE);
				iv_emoticons_checked.setVisibility(View.INVISIBLE);
			} else {
				more.setVisibility(View.GONE);
			}
			break;
		// The two emoticon icons swap visibility, so exactly one of them shows at a time; the
		// normal one opens the expression grid inside the panel.
		case R.id.iv_emoticons_normal:
			hideKeyboard();
			more.setVisibility(View.VISIBLE);
			iv_emoticons_normal.setVisibility(View.INVISIBLE);
			iv_emoticons_checked.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.GONE);
			emojiIconContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_emoticons_checked:
			iv_emoticons_normal.setVisibility(View.VISIBLE);
			iv_emoticons_checked.setVisibility(View.INVISIBLE);
			emojiIconContainer.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
			break;
		case R.id.btn_picture:
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_CODE_LOCAL);
			break;
		case R.id.btn_take_picture:
			// Named after the current time in milliseconds under the SDK's image folder, which is
			// created first so the camera app has somewhere to write.
			cameraFile = new File(PathUtil.getInstance().getImagePath(), System.currentTimeMillis() + ".jpg");
			cameraFile.getParentFile().mkdirs();
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(cameraFile)), REQUEST_CODE_CAMERA);
			break;
		case R.id.btn_video:
			// The video grid, which also records one, returns the video's uri.
			startActivityForResult(new Intent(this, ImageGridAdapter.class), REQUEST_CODE_SELECT_VIDEO);
			break;
		case R.id.btn_voice_call:
			startActivity(new Intent(this, VoiceCallActivity.class).putExtra("username", toChatUsername)
					.putExtra("chatNick", chatNick));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and declined resends both end here.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 5: // resend confirmed; the request code is the message type, see ResendClickListener
		case 6:
		case 7:
		case 8:
		case 10:
		case 14:
			// AlertDialog returns the intent it was started with, so "position" is the list
			// position put in by the resend request; it reads -1 when absent.
			EMMessage message = adapter.getMessage(data.getIntExtra("position", -1));
			// Setting the status back to CREATE lets the failed message be sent again as it
			// stands.
			message.status = EMMessage.Status.CREATE;
			EMChatManager.getInstance().sendMessage(message, new SendMessageCallback(this));
			adapter.refresh();
			break;
		case REQUEST_CODE_CAMERA:
			if (cameraFile != null && cameraFile.exists()) {
				sendPicture(cameraFile.getAbsolutePath());
			}
			break;
		case REQUEST_CODE_LOCAL:
			if (data != null && data.getData() != null) {
				sendPicture(getPath(data.getData(), MediaStore.Images.Media.DATA));
			}
			break;
		case REQUEST_CODE_SELECT_VIDEO:
			// The video screen returns its uri in the "uri" extra, not as the intent's data.
			Uri uri = data == null ? null : (Uri) data.getParcelableExtra("uri");
			if (uri != null) {
				sendVideo(getPath(uri, MediaStore.Video.Media.DATA));
			}
			break;
		}
	}

	/**
	 * Asks the content resolver for one column of the uri. When the query returns null or has no
	 * row, the uri's own path is used instead; a uri with no provider, such as a file uri, gives
	 * null from the query.
	 */
	private String getPath(Uri uri, String column) {
		Cursor cursor = getContentResolver().query(uri, new String[] { column }, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
		} finally {
			cursor.close();
		}
	}

	/**
	 * Sends the text; an empty text sends nothing.
	 */
	void sendText(String content) {
		// Only zero length is skipped, so a text of spaces is still sent; the input is cleared
		// only after a send.
		if (content.length() > 0) {
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(content));
			sendMessage(message);
			mEditTextContent.setText("");
		}
	}

	void sendPicture(String filePath) {
		// A null path or a file that does not exist sends nothing.
		if (filePath == null || !new File(filePath).exists()) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(filePath)));
		sendMessage(message);
	}

	/**
	 * Sends the video with a thumbnail taken from it and its length in seconds.
	 */
	void sendVideo(String videoPath) {
		File videoFile = videoPath == null ? null : new File(videoPath);
		if (videoFile == null || !videoFile.exists()) {
			return;
		}
		String thumbPath = null;
		// When no thumbnail can be made, or it cannot be written, the message carries a null
		// thumbnail path.
		Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
		if (thumb != null) {
			File thumbFile = new File(PathUtil.getInstance().getImagePath(), "th" + System.currentTimeMillis() + ".jpg");
			thumbFile.getParentFile().mkdirs();
			try {
				FileOutputStream out = new FileOutputStream(thumbFile);
				thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
				out.close();
				thumbPath = thumbFile.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int length = 0;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(videoPath);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			// For example, a duration of "65432" milliseconds gives 65 seconds. Missing metadata
			// gives 0, and a bad source or an unparsable number is caught below and also leaves 0.
			length = duration == null ? 0 : (int) (Long.parseLong(duration) / 1000);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
		// The last argument is the file size in bytes.
		message.addBody(new VideoMessageBody(videoFile, thumbPath, length, videoFile.length()));
		sendMessage(message);
	}

	/**
	 * Addresses the message to this chat, adds the names that the conversation lists show and sends
	 * it; the list shows it at once, with its status.
	 */
	private void sendMessage(EMMessage message) {
		// Single chats keep the message's default chat type.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.setReceipt(toChatUsername);
		// Falls back to the chat SDK's current user name when no nick is known.
		message.setAttribute("nick_name", TextUtils.isEmpty(RedScarfApplication.currentUserNick)
				? EMChatManager.getInstance().getCurrentUser() : RedScarfApplication.currentUserNick);
		message.setAttribute("header_url", "");
		message.setAttribute("help_other_nick", TextUtils.isEmpty(chatNick) ? toChatUsername : chatNick);
		message.setAttribute("help_other_url", chatAvatar == null ? "" : chatAvatar);
		// The adapter is refreshed right after the send call, so the message shows with its send
		// status, and the list then scrolls to the end.
		EMChatManager.getInstance().sendMessage(message, new SendMessageCallback(this));
		adapter.refresh();
		listView.setSelection(listView.getCount() - 1);
	}

	/**
	 * A message for another chat arrived while this one is open: the notifier tells of it.
	 */
	void notifyNewMessage(EMMessage message) {
		EMChatManager.getInstance().notifyNewMessage(message);
	}

	void hideKeyboard() {
		// A focused view is needed because its window token is what the keyboard is hidden from.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				&& getCurrentFocus() != null) {
			manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onReceivedData(int requestType, Object object, int dataState) {
		// ApiRequestTask reports status 1 when the reply came back null.
		if (dataState == 1) {
			ErrorReporter.showNetworkError();
		} else if (requestType == 5 && object != null && ((HelpInfo) object).getCode() == 200) {
			// 5: the help this group chat was made for
			helpInfo = (HelpInfo) object;
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onRequestStart(int requestType) {
	}

	@Override
	public void onRequestEnd(int requestType) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the list so that messages and statuses changed while the screen was away are
		// shown.
		adapter.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All three receivers are registered on every onCreate, so they are removed without
		// checks.
		unregisterReceiver(receiver);
		unregisterReceiver(ackReceiver);
		unregisterReceiver(deliveredReceiver);
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		}
	}
}
