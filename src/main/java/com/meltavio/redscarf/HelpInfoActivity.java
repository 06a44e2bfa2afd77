/*
 * Shows one help request and its responders, and runs the actions on it: offering help with a
 * remark, choosing or dropping a helper, and opening the request's group chat. Every change ends
 * in a fresh details request, whose reply replaces helpInfo and posts messages 1 and 0 to the
 * handler. Choosing a helper goes through the server first. Its reply is posted as handler message
 * 2 with the choice and the result code, and onActionResult then changes the chat group on a
 * background thread. For the first choice, when no group id is known yet, a task that creates the
 * group is started instead.
 */
package com.meltavio.redscarf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.DataListener;
import com.velvovik.library.data.BaseData;
import com.velvovik.library.util.AppUtils;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.adapter.HelperAdapter;
import com.meltavio.redscarf.adapter.ImageThumbAdapter;
import com.meltavio.redscarf.adapter.SelectListener;
import com.meltavio.redscarf.data.HelpInfo;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.util.DialogUtils;
import com.meltavio.redscarf.util.HelpActionType;
import com.meltavio.redscarf.util.HelpInfoMorePopup;
import com.meltavio.redscarf.util.HelpPageMode;
import com.meltavio.redscarf.util.HelpStatus;
import com.meltavio.redscarf.util.RSUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 求助详情：内容、图片、响应者；求助者选择帮助者时建立群聊并加入或移出该帮助者
 */
public class HelpInfoActivity extends BaseTitleBarActivity implements DataListener, SelectListener {
	HelpInfo helpInfo;
	List<MemberData> members = new ArrayList<MemberData>();
	HelperAdapter memberAdapter;
	GridView memberGrid;
	TextView unselectText;
	/**
	 * -1 matches no state, so it stands for nothing shown yet.
	 */
	int shownState = -1;
	String groupName;
	String groupId;
	EMGroup group;
	HelpInfoMorePopup morePopup;
	Handler handler = new HelpInfoHandler(this);
	private String helpId;
	private Dialog progressDialog;
	/**
	 * Set only in onSelectChanged, so a null value in onReceivedData means the reply belongs to an
	 * offer of help.
	 */
	private String pendingMemberId;// 正在选择或取消的帮助者
	/**
	 * True to add the helper and false to remove them; it becomes arg2 of handler message 2.
	 */
	private boolean pendingSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_info_layout);
		setTitle(R.string.help_detail);
		getSupportActionBar().show();
		createActionbarRightTextButton(R.string.help_more).setOnClickListener(new ShowPopupClickListener(this));
		memberGrid = (GridView) findViewById(R.id.help_people_gridview);
		unselectText = (TextView) findViewById(R.id.help_unselect_tv);
		progressDialog = DialogUtils.createLoadingDialog(this, getString(R.string.tip_load_data), true);
		findViewById(R.id.help_offer_btn).setOnClickListener(this);
		findViewById(R.id.help_chat_btn).setOnClickListener(this);
		// 从首页带入整条求助，从通知只带入求助id
		if (getIntent().hasExtra("helpInfo")) {
			helpInfo = getIntent().getParcelableExtra("helpInfo");
			helpId = helpInfo.getHelpId();
			refreshInfo();
		} else {
			helpId = getIntent().getStringExtra("helpId");
		}
		// Requested even when the full record came in the intent, so the shown copy is replaced by
		// the server's current one. helpId is the only key passed.
		ApiClient.getInstance().loadHelp(HelpPageMode.DETAILS.ordinal(), this, "", "", "", "", helpId);
	}

	/**
	 * 显示求助内容和图片
	 */
	void refreshInfo() {
		// A record without a group id keeps any id already held.
		if (!TextUtils.isEmpty(helpInfo.getGroupId())) {
			groupId = helpInfo.getGroupId();
		}
		// The request content doubles as the group chat name. Below it, the creation time in
		// milliseconds is divided by 1000 for formatTime, so 1,700,000,000,000 becomes
		// 1,700,000,000.
		groupName = helpInfo.getContent();
		((TextView) findViewById(R.id.help_name_tv)).setText(helpInfo.getNickname());
		((TextView) findViewById(R.id.help_time_tv)).setText(AppUtils.formatTime((int) (helpInfo.getCreateTime() / 1000L)));
		((TextView) findViewById(R.id.help_content_tv)).setText(helpInfo.getContent());
		GridView imageGrid = (GridView) findViewById(R.id.help_item_gridview);
		imageGrid.setAdapter(new ImageThumbAdapter(this, helpInfo.getImageUrls(), getNewImageFetcher()));
		imageGrid.setOnItemClickListener(new PreviewItemClickListener(this));
		// The responder adapter is built only once, around the members list, and later refreshes
		// reuse it. refreshState calls into it, so this must run before any state refresh.
		if (memberAdapter == null) {
			memberAdapter = new HelperAdapter(this, members, helpInfo.getMemberId());
			memberAdapter.setSelectListener(this);
			memberGrid.setAdapter(memberAdapter);
		}
	}

	/**
	 * 显示求助状态，已解决时响应者列表显示评价；求助未结束时他人可提供帮助，求助者和选中的帮助者可进入群聊
	 */
	void refreshState() {
		shownState = helpInfo.getState();
		// Open means any state ordered before ALREADYSOLVE in HelpStatus.
		boolean isOpen = shownState < HelpStatus.ALREADYSOLVE.ordinal();
		boolean isOwner = RSUtils.getUserInfoData().getUser_id().equals(helpInfo.getMemberId());
		// The offer row needs an open request, a viewer who is not the owner, and join equal to 0.
		findViewById(R.id.help_offer_ll).setVisibility(isOpen && !isOwner && helpInfo.getJoin() == 0 ? View.VISIBLE : View.GONE);
		// The chat button needs an open request, a known group id, and either the owner as viewer
		// or join equal to 2.
		findViewById(R.id.help_chat_btn).setVisibility(isOpen && !TextUtils.isEmpty(groupId)
				&& (isOwner || helpInfo.getJoin() == 2) ? View.VISIBLE : View.GONE);
		TextView stateText = (TextView) findViewById(R.id.help_item_state_tv);
		if (shownState == HelpStatus.HELPING.ordinal()) {
			stateText.setText(R.string.helping);
		} else if (shownState == HelpStatus.SOLVEING.ordinal()) {
			stateText.setText(R.string.solving);
		} else if (shownState == HelpStatus.COLSE.ordinal()) {
			stateText.setText(R.string.colse);
		} else if (shownState == HelpStatus.ALREADYSOLVE.ordinal()) {
			stateText.setText(R.string.already_solve);
		}
		memberAdapter.setStatus(shownState);
		memberAdapter.notifyDataSetChanged();
	}

	/**
	 * 服务器确认选择（arg2 为 1）或取消（0）后，把该帮助者加入或移出群聊，再重新加载求助
	 */
	void onActionResult(int what, int arg1, int arg2, int code) {
		// A failed choice leaves the group untouched and closes the dialog that onSelectChanged
		// showed; on success the dialog is handed to the task instead.
		if (code != 200) {
			progressDialog.dismiss();
			ErrorReporter.showMessageRes(R.string.tip_connect_server_failed);
			return;
		}
		// Only the one pending helper is sent.
		String[] users = new String[] { pendingMemberId };
		if (arg2 == 1) {
			new Thread(new AddMembersTask(this, users, progressDialog)).start();
		} else {
			new Thread(new RemoveMembersTask(this, users, progressDialog)).start();
		}
		// Reloaded at once, alongside the group change, so the shown choice follows the server.
		ApiClient.getInstance().loadHelp(HelpPageMode.DETAILS.ordinal(), this, "", "", "", "", helpId);
	}

	@Override
	public void onSelectChanged(int position, boolean isSelect) {
		// position indexes the members list that the adapter was built on.
		pendingMemberId = members.get(position).getUser_id();
		pendingSelect = isSelect;
		progressDialog.show();
		// 第一次选择帮助者时先建立群聊
		if (TextUtils.isEmpty(groupId)) {
			// The group must exist before the choice can be sent with its id, so the task is given
			// the helper and the choice.
			new Thread(new CreateGroupTask(this, pendingMemberId, isSelect)).start();
		} else {
			ApiClient.getInstance().sendGroupInfo(this, helpId, groupId, pendingMemberId, this,
					HelpActionType.SELECT_MEMBER_HELP.ordinal(), isSelect);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.help_offer_btn) {// 提供帮助，附上留言
			String remark = ((TextView) findViewById(R.id.help_offer_remark_edit)).getText().toString();
			// An empty group id and the remark fill the places that a choice uses for group and
			// helper, and the choice flag is always true.
			ApiClient.getInstance().sendGroupInfo(this, helpId, "", remark, this,
					HelpActionType.SELECT_MEMBER_HELP.ordinal(), true);
		} else if (v.getId() == R.id.help_chat_btn) {// 进入求助的群聊
			startActivity(new Intent(this, ChatActivity.class).putExtra("chatType", 2).putExtra("groupId", groupId));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 解决或关闭后重新加载，显示新状态
		if (requestCode == 1 && resultCode == RESULT_OK) {
			ApiClient.getInstance().loadHelp(HelpPageMode.DETAILS.ordinal(), this, "", "", "", "", helpId);
		}
	}

	@Override
	public void onRequestStart(int requestType) {
	}

	@Override
	public void onReceivedData(int requestType, Object data, int status) {
		// Status 1 means the request failed; the dialog is closed whatever the request type.
		if (status == 1) {
			progressDialog.dismiss();
			ErrorReporter.showNetworkError();
			return;
		}
		if (requestType == 5) {// 求助详情
			HelpInfo info = (HelpInfo) data;
			// A failed details request leaves the previous record on screen.
			if (info == null || info.getCode() != 200) {
				ErrorReporter.showMessageRes(R.string.tip_connect_server_failed);
				return;
			}
			helpInfo = info;
			handler.sendEmptyMessage(1);
			handler.sendEmptyMessage(0);
		} else if (requestType == HelpActionType.SELECT_MEMBER_HELP.ordinal() && pendingMemberId == null) {// 他人提供帮助（只有求助者选择帮助者）
			BaseData result = (BaseData) data;
			// The offer's result is shown only when it fails; the details are reloaded either way.
			if (result.getCode() != 200) {
				ErrorReporter.showMessage(result.getErrorMsg());
			}
			ApiClient.getInstance().loadHelp(HelpPageMode.DETAILS.ordinal(), this, "", "", "", "", helpId);
		} else if (requestType == HelpActionType.SELECT_MEMBER_HELP.ordinal()) {// 选择帮助者
			BaseData result = (BaseData) data;
			// A null reply is passed on as code 0, which onActionResult treats as a failure.
			handler.obtainMessage(2, 0, pendingSelect ? 1 : 0, result == null ? 0 : result.getCode()).sendToTarget();
		} else if (requestType == 17) {// 举报
			BaseData result = (BaseData) data;
			if (result != null && result.getCode() == 200) {
				ErrorReporter.showMessageRes(R.string.report_success);
			} else {
				ErrorReporter.showMessageRes(R.string.tip_connect_server_failed);
			}
		}
	}

	@Override
	public void onRequestEnd(int requestType) {
	}
}
