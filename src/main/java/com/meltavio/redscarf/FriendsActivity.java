/*
 * Shows a list of members fetched by one request when the screen opens, and opens a one-to-one
 * chat with the member the user taps. The start and end callbacks do nothing, so the loading
 * dialog is shown before the request and hidden on the first reply. A reply with status 1, or with
 * a code other than 200, leaves the list as it was and shows an error.
 */
package com.meltavio.redscarf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.RequestListener;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.adapter.MemberAdapter;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.data.MemberListData;
import com.meltavio.redscarf.util.DialogUtils;
import com.meltavio.redscarf.util.RSUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表："memberId" 的好友（没有时为当前用户），点击进入聊天
 */
public class FriendsActivity extends BaseTitleBarActivity implements RequestListener,
		AdapterView.OnItemClickListener {

	/**
	 * The same list object is handed to the adapter, and onItemClick indexes it by the tapped
	 * position. It is refilled in place and never reassigned.
	 */
	private final List<MemberData> friends = new ArrayList<MemberData>();
	private MemberAdapter adapter;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_layout);
		getSupportActionBar().show();
		setTitle(R.string.friends_title);
		ListView listView = (ListView) findViewById(R.id.friends_listview);
		adapter = new MemberAdapter(this, friends);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// An intent without "memberId" falls back to the signed-in user's id.
		String memberId = getIntent().hasExtra("memberId") ? getIntent().getStringExtra("memberId")
				: RSUtils.getUserInfoData().getUser_id();
		loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.tip_load_data), true);
		loadingDialog.show();
		ApiClient.getInstance().getFriends(this, memberId, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MemberData friend = friends.get(position);
		Intent intent = new Intent(this, ChatActivity.class);
		// chatType 1 marks a one-to-one chat keyed by userId; the help details screen instead
		// opens chatType 2 with a groupId.
		intent.putExtra("chatType", 1);
		intent.putExtra("userId", friend.getUser_id());
		intent.putExtra("chatNick", friend.getUser_nick());
		intent.putExtra("chatAvatar", friend.getAvatar());
		startActivity(intent);
	}

	@Override
	public void onRequestStart(int requestType) {
	}

	@Override
	public void onReceivedData(int requestType, Object data, int status) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		if (status == 1) {
			ErrorReporter.showRequestError();
			return;
		}
		MemberListData list = (MemberListData) data;
		// A reply with code 200 but no member list is also reported as an error, and the shown
		// list is not cleared.
		if (list != null && list.getCode() == 200 && list.getMembers() != null) {
			friends.clear();
			friends.addAll(list.getMembers());
			adapter.notifyDataSetChanged();
		} else {
			ErrorReporter.showMessage(list == null ? getString(R.string.tip_connect_server_failed)
					: list.getErrorMsg());
		}
	}

	@Override
	public void onRequestEnd(int requestType) {
	}
}
