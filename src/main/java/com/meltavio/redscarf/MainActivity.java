/*
 * Builds the main tab screen and ties it to the chat SDK and to two services for as long as the
 * activity lives. onCreate adds the five tabs, loads the avatar, registers a receiver, a
 * connection listener and a group listener, and binds the location and sync services; onDestroy
 * undoes each of these. The conflict and account-removed dialogs come from intent extras, both at
 * creation and through onNewIntent, and each one sets a flag. The unread count on the message tab
 * is refreshed in onResume and through updateUnreadLabel.
 */
package com.meltavio.redscarf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.meltavio.redscarf.fragment.FindFragment;
import com.meltavio.redscarf.fragment.HomeFragment;
import com.meltavio.redscarf.fragment.MessageFragment;
import com.meltavio.redscarf.fragment.UserFragment;
import com.meltavio.redscarf.net.CompareServer;
import com.meltavio.redscarf.util.RSUtils;
import com.squareup.picasso.Picasso;
import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.views.RoundTransformation;

/**
 * The main screen: a bottom tab bar over home ("1"), find ("2"), publish ("3", opens a screen),
 * message ("4") and me ("5"), with the unread chat count on the message tab and the user's avatar
 * on the me tab. It follows the chat connection and group changes, and binds the location and
 * sync services while it lives.
 */
public class MainActivity extends BaseTitleBarActivity {
	FragmentTabHost tabHost;
	/**
	 * Starts at the home tab's tag.
	 */
	String currentTab = "1";
	public MessageFragment messageFragment;
	/**
	 * Set to true when the conflict dialog is shown; the shown code never clears it.
	 */
	public boolean isConflict;
	private boolean accountRemoved;
	/** The account-removed dialog, dropped once confirmed. */
	AlertDialog.Builder accountRemovedDialog;
	/** The logged-in-elsewhere dialog, dropped once confirmed. */
	AlertDialog.Builder conflictDialog;
	private TextView unreadLabel;
	private ImageView avatarView;
	private MainReceiver receiver;
	private ChatConnectionListener connectionListener;
	private MainRefresher groupListener;
	private LocationServiceConnection locationConnection;
	private NetServiceConnection netConnection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// The fragments of every tab go into the main_content container.
		tabHost.setup(this, getSupportFragmentManager(), R.id.main_content);
		addTab("1", R.string.red_scarf, R.drawable.main_tab_home, HomeFragment.class);
		addTab("2", R.string.find, R.drawable.main_tab_find, FindFragment.class);
		// The publish tab holds a plain Fragment with no content of its own.
		addTab("3", R.string.main_publish, R.drawable.main_tab_publish, Fragment.class);
		// addTab returns the inflated indicator, so the unread label and the avatar are found in
		// their own tab's view.
		unreadLabel = (TextView) addTab("4", R.string.message, R.drawable.main_tab_message, MessageFragment.class)
				.findViewById(R.id.main_tab_unread_tv);
		avatarView = (ImageView) addTab("5", R.string.me, R.drawable.me_defaulthead, UserFragment.class)
				.findViewById(R.id.main_tab_img);
		// The avatar has its own listener, so taps on it are handled there rather than in onClick.
		avatarView.setOnClickListener(new MainClickListener(this));
		String avatar = RSUtils.getUserInfoData().getAvatar();
		// With no avatar url, the tab keeps the default head icon that addTab set.
		if (!TextUtils.isEmpty(avatar)) {
			Picasso.with(this).load(avatar).placeholder(R.drawable.me_defaulthead).error(R.drawable.me_defaulthead)
					.transform(new RoundTransformation(this)).into(avatarView);
		}
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));

		// New chat messages come as an ordered broadcast; MainReceiver consumes it.
		receiver = new MainReceiver(this);
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Priority 3 places this receiver among the others for the same ordered broadcast.
		filter.setPriority(3);
		// From API level 26 the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
		connectionListener = new ChatConnectionListener(this);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		groupListener = new MainRefresher(this);
		EMGroupManager.getInstance().addGroupChangeListener(groupListener);

		locationConnection = new LocationServiceConnection(this);
		bindService(new Intent(this, LocationServer.class), locationConnection, Context.BIND_AUTO_CREATE);
		netConnection = new NetServiceConnection(this);
		bindService(new Intent(this, CompareServer.class), netConnection, Context.BIND_AUTO_CREATE);

		// Handles the extras of the launching intent; later intents come in through onNewIntent.
		showDialogs(getIntent());
	}

	private View addTab(String tag, int labelRes, int iconRes, Class<?> fragmentClass) {
		// The indicator is inflated without a parent, and the tab host attaches it.
		View indicator = getLayoutInflater().inflate(R.layout.main_tab_item, null);
		((ImageView) indicator.findViewById(R.id.main_tab_img)).setImageResource(iconRes);
		((TextView) indicator.findViewById(R.id.main_tab_tv)).setText(labelRes);
		// A tap on the tab selects it, where the tab bar does not take the tap itself.
		indicator.setTag(tag);
		indicator.setOnClickListener(this);
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(indicator), fragmentClass, null);
		return indicator;
	}

	@Override
	public void onClick(View v) {
		// Only tab indicators carry a String tag; any other view goes to the base class.
		if (v.getTag() instanceof String) {
			tabHost.setCurrentTabByTag((String) v.getTag());
		} else {
			super.onClick(v);
		}
	}

	/** AppSdkHelper reopens this screen with "conflict" or "account_removed" set. */
	private void showDialogs(Intent intent) {
		// The conflict extra wins when both extras are set.
		if (intent.getBooleanExtra("conflict", false)) {
			showConflictDialog();
		} else if (intent.getBooleanExtra("account_removed", false)) {
			showAccountRemovedDialog();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		showDialogs(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the count each time the screen comes back, since messages may have arrived
		// while it was hidden.
		updateUnreadLabel();
	}

	@Override
	protected void onDestroy() {
		// Each registration and binding made in onCreate is undone here; if one is left out, the
		// SDK or system keeps a reference to this activity.
		unregisterReceiver(receiver);
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
		unbindService(locationConnection);
		unbindService(netConnection);
		super.onDestroy();
	}

	/** Shows the unread chat message count on the message tab. */
	public void updateUnreadLabel() {
		int count = EMChatManager.getInstance().getUnreadMsgsCount();
		// A count of zero or less hides the label; INVISIBLE keeps its space in the tab.
		if (count > 0) {
			unreadLabel.setText(String.valueOf(count));
			unreadLabel.setVisibility(View.VISIBLE);
		} else {
			unreadLabel.setVisibility(View.INVISIBLE);
		}
	}

	public ImageView getAvatarView() {
		return avatarView;
	}

	public boolean isAccountRemoved() {
		return accountRemoved;
	}

	void showConflictDialog() {
		// The flag is set before the dialog appears, so it is visible at once to anything that
		// reads it.
		isConflict = true;
		// The builder is made once and then configured again on each call.
		if (conflictDialog == null) {
			conflictDialog = new AlertDialog.Builder(this);
		}
		conflictDialog.setTitle(R.string.main_logoff_title).setMessage(R.string.main_conflict).setCancelable(false)
				.setPositiveButton(R.string.main_ok, new MainLogoutDialogListener(this)).show();
	}

	void showAccountRemovedDialog() {
		accountRemoved = true;
		if (accountRemovedDialog == null) {
			accountRemovedDialog = new AlertDialog.Builder(this);
		}
		accountRemovedDialog.setTitle(R.string.main_removed_title).setMessage(R.string.main_removed).setCancelable(false)
				.setPositiveButton(R.string.main_ok, new MainAccountDialogListener(this)).show();
	}
}
