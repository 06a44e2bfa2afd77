/*
 * Lists the chat SDK's conversations under a system-notification header row, with a search box
 * above the list. onActivityCreated builds everything once and then registers the fragment with
 * MainActivity. onHiddenChanged and onResume reload the list from the SDK whenever the fragment
 * becomes visible. The conversations list is a single shared instance: the adapter gets it at
 * setup and refreshConversations refills it in place, so the adapter only needs notifying. The
 * header badge shows the stored push-message count, which the header's click listener resets to
 * zero.
 */
package com.meltavio.redscarf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.velvovik.library.AppConfig;
import com.meltavio.redscarf.MainActivity;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.adapter.ChatHistoryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class MessageFragment extends Fragment {
	private InputMethodManager inputManager;
	private ListView conversationList;
	private List<EMConversation> conversations;
	private LinearLayout headerView;
	/**
	 * Holds the last onHiddenChanged value so that onResume does not reload the list while the
	 * fragment is hidden.
	 */
	private boolean hidden;
	ChatHistoryAdapter adapter;
	private TextView unreadSysMsgTv;
	private TextView titleTv;
	private TextView titleAllTv;
	private ImageView titleRightImg;
	EditText searchEdit;
	ImageButton searchClearBtn;
	/** 显示错误提示的item */
	public RelativeLayout errorItemLayout;
	public TextView errorMsgTv;
	List<EMGroup> groups;

	private void sortConversations(List<EMConversation> list) {
		Collections.sort(list, new ConversationComparator(this));
	}

	private void initTitleBar() {
		titleTv = (TextView) getView().findViewById(R.id.title_title_tv);
		titleAllTv = (TextView) getView().findViewById(R.id.title_all_tv);
		titleRightImg = (ImageView) getView().findViewById(R.id.title_right_img);
		titleTv.setText(R.string.message);
		titleAllTv.setVisibility(View.INVISIBLE);
		titleRightImg.setVisibility(View.INVISIBLE);
	}

	/**
	 * Copies the SDK's conversations into a new list, drops those with no messages so empty chats
	 * never appear, and sorts the result. With no conversations it returns an empty list.
	 */
	private List<EMConversation> loadConversations() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		List<EMConversation> list = new ArrayList<EMConversation>();
		// 过滤掉messages size为0的conversation
		for (EMConversation conversation : conversations.values()) {
			if (conversation.getAllMessages().size() != 0) {
				list.add(conversation);
			}
		}
		sortConversations(list);
		return list;
	}

	/**
	 * Acts only when the window's input mode is not already the hidden state and some view has
	 * focus, because the focused view's window token is needed to hide the keyboard.
	 */
	void hideKeyboard() {
		if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getActivity().getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(getActivity()
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.message_layout, container, false);
	}

	/**
	 * Clears and refills the same list object instead of replacing it, because the adapter holds a
	 * reference to it; a new list would leave the adapter showing stale rows. Needs
	 * onActivityCreated to have completed, since conversations and adapter are null before that.
	 */
	public void refreshConversations() {
		conversations.clear();
		conversations.addAll(loadConversations());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// After a conflict restart nothing is set up, so onResume finds no adapter and skips its
		// updates.
		if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))
		    return;
		
		initTitleBar();
		
		inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

	    errorItemLayout = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
	    errorMsgTv = (TextView) errorItemLayout.findViewById(R.id.tv_connect_errormsg);
		
		// The adapter and every later refresh share this list instance.
		conversations = loadConversations();

		// 获取列表
		conversationList = (ListView) getView().findViewById(R.id.list);

		headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.head_system_notify_layout, null);
		headerView.findViewById(R.id.system_notification).setOnClickListener(
				new SystemNotifyClickListener(this));
		this.unreadSysMsgTv = (TextView) headerView.findViewById(R.id.unread_system_msg_img);
		// The header is added before setAdapter because older platform versions reject headers
		// added after an adapter is set. It occupies list position 0, ahead of the conversations.
		conversationList.addHeaderView(headerView);

	    adapter = new ChatHistoryAdapter(getActivity(), 1, conversations);
	    // 设置adapter
		conversationList.setAdapter(adapter);

		// A positive stored count shows the number on the badge; zero or less hides the badge
		// while keeping its space.
		int unreadCount = AppConfig.getPushMessageCount(getActivity());
		if(unreadCount > 0){
			unreadSysMsgTv.setVisibility(View.VISIBLE);
			unreadSysMsgTv.setText(String.valueOf(unreadCount));
		}else{
			unreadSysMsgTv.setVisibility(View.INVISIBLE);
		}

        groups = EMGroupManager.getInstance().getAllGroups();

		// 点击进入某个聊天窗口
		conversationList.setOnItemClickListener(new ConversationItemClickListener(this));
		// 注册上下文菜单
		registerForContextMenu(conversationList);
		conversationList.setOnTouchListener(new HideKeyboardOnTouchListener(this));
		
		// 搜索框
		searchEdit = (EditText) getView().findViewById(R.id.query);
		// 搜索框中清楚button
		searchClearBtn = (ImageButton) getView().findViewById(R.id.search_clear);
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchClearBtn.setOnClickListener(new SearchClearClickListener(this));
		
		((MainActivity)getActivity()).messageFragment = this;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// These flags are read back when the fragment is restored, and "isConflict" makes
		// onActivityCreated skip all setup. Conflict is checked first, so at most one flag is
		// written.
		if(((MainActivity)getActivity()).isConflict)
		    outState.putBoolean("isConflict", true);
		else if(((MainActivity)getActivity()).isAccountRemoved())
		    outState.putBoolean("account_removed", true);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.delete_message:
			return true;
		}
		return super.onContextItemSelected(item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		// Showing the fragment again reloads the list, because the list is not refreshed while the
		// fragment is hidden.
		if (!hidden) {
			refreshConversations();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter == null)
			return;
		
		// Skips the reload while hidden, since onHiddenChanged reloads on show, and while
		// MainActivity is in its conflict state.
		if (!hidden && !((MainActivity)getActivity()).isConflict) {
			refreshConversations();
		}
		
		// The badge is updated every time the fragment resumes, so a count reset by the
		// notification screen is shown on return.
		int unreadCount = AppConfig.getPushMessageCount(getActivity());
		if(unreadCount > 0){
			unreadSysMsgTv.setVisibility(View.VISIBLE);
			unreadSysMsgTv.setText(String.valueOf(unreadCount));
		}else{
			unreadSysMsgTv.setVisibility(View.INVISIBLE);
		}

		((MainActivity) getActivity()).updateUnreadLabel();
	}
}
