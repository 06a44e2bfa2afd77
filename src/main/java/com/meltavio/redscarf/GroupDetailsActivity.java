package com.meltavio.redscarf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

/**
 * The members of a group chat ("groupId"), with the group's name and member count. The owner
 * removes a member with a long press.
 */
public class GroupDetailsActivity extends Activity {
	/** The open details screen, closed by the chat when the group goes away. */
	static GroupDetailsActivity instance;

	String groupId;
	EMGroup group;
	String selectedUser;
	private GroupMemberAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_details);
		instance = this;
		groupId = getIntent().getStringExtra("groupId");
		group = EMGroupManager.getInstance().getGroup(groupId);
		// The adapter reads group on every draw, so group must be set before this.
		adapter = new GroupMemberAdapter(this);
		((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
		((TextView) findViewById(R.id.group_name)).setText(group.getGroupName() + "(" + group.getAffiliationsCount() + "人)");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 4: removing selectedUser was confirmed, see MemberLongClickListener
		if (requestCode == 4 && resultCode == RESULT_OK) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.chat_removing_member));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// Removal runs off the main thread; the dialog and the grid go to the task, and
			// selectedUser is read now.
			new Thread(new RemoveMemberTask(new GroupDetailsHolder(adapter), selectedUser, dialog)).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears only its own reference, so destroying an older screen never drops a newer one.
		if (instance == this) {
			instance = null;
		}
	}
}
