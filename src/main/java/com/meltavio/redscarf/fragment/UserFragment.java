/*
 * Shows a member profile. With no "memberId" extra in the host activity's intent it is the
 * signed-in user's own page; otherwise it is another member's page with back, friend and chat
 * controls. onCreateView builds the view once, starts a member-info request through ApiClient and,
 * for the own page, fills in the cached profile straight away. Replies arrive in onReceivedData,
 * which stores new MemberData and passes display work to the handler via messageUpdateInfo and
 * messageFinish. onRequestStart and onRequestEnd drive only the logout dialog, and an edited own
 * profile comes back through onActivityResult.
 */
package com.meltavio.redscarf.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvovik.library.AppConfig;
import com.velvovik.library.RequestListener;
import com.velvovik.library.data.BaseResponse;
import com.velvovik.library.util.ErrorReporter;
import com.velvovik.library.views.RoundTransformation;
import com.meltavio.redscarf.ApiClient;
import com.meltavio.redscarf.ChatActivity;
import com.meltavio.redscarf.EditUserActivity;
import com.meltavio.redscarf.FriendsActivity;
import com.meltavio.redscarf.HelpListActivity;
import com.meltavio.redscarf.MainActivity;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.authenticator.AuthenticatorActivity;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.db.HelpInfoDao;
import com.meltavio.redscarf.util.DialogUtils;
import com.meltavio.redscarf.util.MemberRequestType;
import com.meltavio.redscarf.util.RSUtils;
import com.meltavio.redscarf.views.RoundImageView;

public class UserFragment extends Fragment implements View.OnClickListener, RequestListener {

	private RoundImageView headImg;
	private TextView nameTv;
	private TextView signTv;
	private ImageView sexImg;
	private TextView facultyTv;
	private View rootView;
	private TextView titleTv;
	private TextView titleAllTv;
	private ImageView titleRightImg;
	private Button signOutBtn;
	RatingBar ratingBar;
	TextView helpNumTv;
	TextView attendHelpNumTv;
	TextView helpContentTv;
	TextView attendHelpContentTv;
	TextView friendNumTv;
	LinearLayout friendHeadLl;
	private LinearLayout relativeLl;

	Activity activity;
	ImageView addFriendImg;
	private ImageView chatImg;
	/**
	 * Id of the member shown, set once in onCreateView. It is compared with the signed-in user's
	 * id to choose between the own-page and other-member layouts.
	 */
	private String memberId;
	private Dialog loadingDialog;
	/**
	 * Null until member info arrives when another member is shown; the friend and chat click
	 * handlers check for this.
	 */
	MemberData memberData;
	private ImageView backImg;

	private TextView appealDesTv;

	private TextView helpDesTv;

	private TextView friendsDesTv;
	private ImageView appealImg;
	private ImageView helpImg;
	/**
	 * Message codes for the handler. messageUpdateInfo follows a member-info reply; messageFinish
	 * follows a 15 or 16 reply and carries the request code in arg1.
	 */
	private final int messageUpdateInfo = 0;
	private final int messageFinish = 1;
	private Handler handler = new UserHandler(this);
	/**
	 * Request code for the edit-profile screen; onActivityResult acts only on replies with this
	 * code.
	 */
	private final int requestEditUser = 1;

	private Dialog logoutDialog;

	private void initViews() {
		headImg = (RoundImageView) rootView.findViewById(R.id.user_head_img);
		nameTv = (TextView) rootView.findViewById(R.id.user_name_tv);
		sexImg = (ImageView) rootView.findViewById(R.id.user_sex_img);
		facultyTv = (TextView) rootView.findViewById(R.id.user_faculty_tv);
		signTv = (TextView) rootView.findViewById(R.id.user_sign_tv);
		ratingBar = (RatingBar) rootView.findViewById(R.id.ratingBar);
		helpContentTv = (TextView) rootView.findViewById(R.id.user_help_content_tv);
		helpNumTv = (TextView) rootView.findViewById(R.id.user_help_num_tv);
		attendHelpContentTv = (TextView) rootView.findViewById(R.id.attend_help_content_tv);
		attendHelpNumTv = (TextView) rootView.findViewById(R.id.attend_help_num_tv);
		friendNumTv = (TextView) rootView.findViewById(R.id.user_friend_num_tv);
		friendHeadLl = (LinearLayout) rootView.findViewById(R.id.user_friend_head_ll);
		backImg = (ImageView) rootView.findViewById(R.id.title_back_img);
		appealDesTv = (TextView) rootView.findViewById(R.id.user_appeal_des);
		helpDesTv = (TextView) rootView.findViewById(R.id.user_help_des);
		friendsDesTv = (TextView) rootView.findViewById(R.id.user_friends_des);
		appealImg = (ImageView) rootView.findViewById(R.id.user_appeal_img);
		helpImg = (ImageView) rootView.findViewById(R.id.user_help_img);
		relativeLl = (LinearLayout) rootView.findViewById(R.id.user_relative_ll);
		titleTv = (TextView) rootView.findViewById(R.id.title_title_tv);
		titleAllTv = (TextView) rootView.findViewById(R.id.title_all_tv);
		titleRightImg = (ImageView) rootView.findViewById(R.id.title_right_img);
		addFriendImg = (ImageView) rootView.findViewById(R.id.user_add_friend_img);
		chatImg = (ImageView) rootView.findViewById(R.id.user_chat_img);
		titleAllTv.setVisibility(View.INVISIBLE);
		titleTv.setText(R.string.me);
		titleRightImg.setImageResource(R.drawable.menu_set);
		titleRightImg.setOnClickListener(this);
		addFriendImg.setOnClickListener(this);
		chatImg.setOnClickListener(this);
		rootView.findViewById(R.id.user_my_friends_rl).setOnClickListener(
				this);
		rootView.findViewById(R.id.user_my_request_rl).setOnClickListener(
				this);
		rootView.findViewById(R.id.user_my_help_rl).setOnClickListener(this);
		signOutBtn = (Button) rootView.findViewById(R.id.sign_out_btn);
		signOutBtn.setOnClickListener(this);
		backImg.setOnClickListener(this);
		// Created here, but shown and dismissed only by onRequestStart, onRequestEnd and the
		// logout reply.
		logoutDialog = DialogUtils.createLoadingDialog(getActivity(),
				getString(R.string.logouting), true);
	}

	/**
	 * Redraws every profile view from memberData, so memberId and memberData must both be set. The
	 * title reads "me" on the own page and shows the member's nickname otherwise.
	 */
	final void updateUserInfo(){
		if (memberId.equals(RSUtils.getUserInfoData().getUser_id())) {
			titleTv.setText(R.string.me);
		} else {
			titleTv.setText(memberData.getUser_nick());
		}
		nameTv.setText(memberData.getUser_nick());
		signTv.setText(memberData.getProfile());
		facultyTv.setText(memberData.getMajor());

		// Sex "1" shows the male icon; any other value shows the female icon.
		if (memberData.getSex().equals("1")) {
			sexImg.setImageResource(R.drawable.male);
		} else {
			sexImg.setImageResource(R.drawable.female);
		}
		// Relative 0 shows the add-friend icon and any other value shows the remove icon. This
		// matches the add or remove request that onClick sends.
		if (memberData.getRelative() == 0) {
			addFriendImg.setImageResource(R.drawable.add_friend);
			addFriendImg.setBackgroundResource(R.drawable.helper_select_shape);
		} else {
			addFriendImg.setImageResource(R.drawable.release_friend);
			addFriendImg
					.setBackgroundResource(R.drawable.red_stroke_shape);
		}
		// The profile text set above is set again here; an empty or null profile hides the line
		// instead of leaving a blank row.
		String profile = memberData.getProfile();
		if (TextUtils.isEmpty(profile)) {
			signTv.setVisibility(View.GONE);
		} else {
			signTv.setVisibility(View.VISIBLE);
			signTv.setText(profile);
		}
		// The same avatar fills both the header image and the appeal image, and helpImg gets the
		// newest help's avatar. Picasso shows the default head while loading and on failure.
		String avatar = memberData.getAvatar();
		Picasso.with(activity).load(avatar)
				.placeholder(R.drawable.me_defaulthead)
				.error(R.drawable.me_defaulthead)
				.transform(new RoundTransformation(activity)).into(headImg);
		Picasso.with(activity).load(avatar)
				.placeholder(R.drawable.me_defaulthead)
				.error(R.drawable.me_defaulthead)
				.transform(new RoundTransformation(activity)).into(appealImg);
		Picasso.with(activity).load(memberData.getNewestHelpAvatar())
				.placeholder(R.drawable.me_defaulthead)
				.error(R.drawable.me_defaulthead)
				.transform(new RoundTransformation(activity)).into(helpImg);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK reply to the edit request that carries a "refresh" extra triggers a redraw;
		// any other reply leaves the views unchanged.
		if (requestCode == requestEditUser && resultCode == Activity.RESULT_OK
				&& data != null) {
			if (data.hasExtra("refresh")) {
				// Reads the edited profile from ApiClient into a local variable, so the memberData
				// field is not changed by an edit.
				MemberData memberData = ApiClient.getCurrentMember();
				nameTv.setText(memberData.getUser_nick());
				signTv.setText(memberData.getProfile());
				facultyTv.setText(memberData.getMajor());
				if (memberData.getSex().equals("1")) {
					sexImg.setImageResource(R.drawable.male);
				} else {
					sexImg.setImageResource(R.drawable.female);
				}
				String profile = memberData.getProfile();
				if (TextUtils.isEmpty(profile)) {
					signTv.setVisibility(View.GONE);
				} else {
					signTv.setVisibility(View.VISIBLE);
					signTv.setText(profile);
				}
				String avatar = memberData.getAvatar();
				// An empty avatar keeps the current images; a new avatar is also loaded into
				// MainActivity's avatar view so both places match.
				if (!TextUtils.isEmpty(avatar)) {
					Picasso.with(activity).load(avatar)
							.placeholder(R.drawable.me_defaulthead)
							.error(R.drawable.me_defaulthead)
							.transform(new RoundTransformation(activity)).into(headImg);
					Picasso.with(activity).load(avatar)
							.placeholder(R.drawable.me_defaulthead)
							.error(R.drawable.me_defaulthead)
							.transform(new RoundTransformation(activity))
							.into(((MainActivity) getActivity()).getAvatarView());
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_img:
			activity.finish();
			break;
		case R.id.title_right_img:
			startActivityForResult(
					new Intent(activity, EditUserActivity.class),
					requestEditUser);
			break;
		case R.id.user_add_friend_img:
			// For another member, memberData stays null until the member info arrives, so taps
			// before then do nothing.
			if (memberData == null) {
				break;
			}
			// The current relation picks the request: 0 sends addFriend and any other value sends
			// removeFriend. Both reply through onReceivedData.
			if (memberData.getRelative() == 0) {
				ApiClient.getInstance().addFriend(activity, memberId, this);
			} else {
				ApiClient.getInstance().removeFriend(activity, memberId,
						this);
			}
			break;
		case R.id.user_chat_img:
			// 进入聊天页面
			if (memberData == null) {
				break;
			}
			// chatType 1 and the member's id, nickname and avatar tell ChatActivity whom to open
			// the chat with.
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			intent.putExtra("chatType", 1);
			intent.putExtra("userId", memberId);
			intent.putExtra("chatNick", memberData.getUser_nick());
			intent.putExtra("chatAvatar", memberData.getAvatar());
			startActivity(intent);
			break;
		case R.id.user_my_request_rl:
			// The enum ordinal is passed as an int, so HelpListActivity must read it against the
			// same MemberRequestType order.
			startActivity(new Intent(activity, HelpListActivity.class)
					.putExtra("requestType", MemberRequestType.MEMBER_ASKS.ordinal())
					.putExtra("memberId", memberId));
			break;
		case R.id.user_my_help_rl:
			startActivity(new Intent(activity, HelpListActivity.class)
					.putExtra("requestType", MemberRequestType.MEMBER_HELPS.ordinal())
					.putExtra("memberId", memberId));
			break;
		case R.id.user_my_friends_rl:
			startActivity(new Intent(activity, FriendsActivity.class)
					.putExtra("memberId", memberId));
			break;
		case R.id.sign_out_btn:
			ApiClient.getInstance().logout(getActivity(), this);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once and cached; later calls reuse the view and send no new request.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.user_layout, container,
					false);
			activity = getActivity();
			initViews();
			// A "memberId" extra means another member's page, with a back icon and no settings
			// icon or sign-out. Without it, the own profile from RSUtils fills memberData
			// immediately.
			if (activity.getIntent().hasExtra("memberId")) {
				memberId = activity.getIntent().getStringExtra("memberId");
				titleRightImg.setVisibility(View.INVISIBLE);
				signOutBtn.setVisibility(View.GONE);
				backImg.setVisibility(View.VISIBLE);
			} else {
				memberId = RSUtils.getUserInfoData().getUser_id();
				memberData = RSUtils.getUserInfoData();
				titleRightImg.setVisibility(View.VISIBLE);
				backImg.setVisibility(View.GONE);
			}
			// Compares ids rather than checking for the extra, so an extra holding the signed-in
			// user's own id still hides the relation row.
			if (memberId.equals(RSUtils.getUserInfoData().getUser_id())) {
				relativeLl.setVisibility(View.GONE);
			} else {
				relativeLl.setVisibility(View.VISIBLE);
				appealDesTv.setText(R.string.ta_appeal);
				helpDesTv.setText(R.string.ta_help);
				friendsDesTv.setText(R.string.ta_friends);
			}
			loadingDialog = DialogUtils.createLoadingDialog(activity,
					getString(R.string.tip_load_data), false);
			// The dialog stays up until the member-info reply reaches onReceivedData, whether it
			// succeeds or fails.
			loadingDialog.show();
			ApiClient.getInstance().getMemberInfo(activity, memberId, this);
			// Only the own page has memberData at this point, so it shows cached data at once and
			// is redrawn when the reply arrives.
			if (memberData != null) {
				updateUserInfo();
			}
		}
		// A cached view can still be attached to the previous container, and returning it with a
		// parent makes the framework throw, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onReceivedData(int requestCode, Object data, int status) {
		// Status 1 is the failure path: the loading dialog closes and a generic request error is
		// shown, whatever the request code.
		if (status == 1) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			ErrorReporter.showRequestError();
		} else {
			// member info
			if (requestCode == 14) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// A reply with code 200 replaces memberData and hands the redraw to the handler.
				// Otherwise the toast shows the server's message, or a connect-failure text when
				// the reply is null.
				MemberData member = (MemberData) data;
				if (member != null && member.getCode() == 200) {
					memberData = member;
					handler.sendEmptyMessage(messageUpdateInfo);
				} else {
					ErrorReporter
							.showToast(activity, member == null ? activity
									.getString(R.string.tip_connect_server_failed) : member
									.getErrorMsg());
				}
			}
			if (requestCode == 15
					|| requestCode == 16) {
				// Successful replies to 15 and 16 go to the handler with the code in arg1, so the
				// handler can tell which request finished.
				BaseResponse response = (BaseResponse) data;
				if (response != null
						&& response.getCode() == 200) {
					Message message = new Message();
					message.what = messageFinish;
					message.arg1 = requestCode;
					handler.sendMessage(message);
				} else {
					ErrorReporter
							.showToast(activity, response == null ? activity
									.getString(R.string.tip_connect_server_failed) : response
									.getErrorMsg());
				}
			}
			// logout
			if (requestCode == 20) {
				// A null logout reply shows a connect-failure message; only code 200 goes on to
				// clear local data.
				if (data != null) {
					BaseResponse baseResponse = (BaseResponse) data;
					if (baseResponse.getCode() == 200) {
						if (logoutDialog != null && logoutDialog.isShowing()) {
							logoutDialog.dismiss();
						}
						// Logout teardown clears the stored help data, push state and account and
						// resets the "is_finish_per_info" flag. It then opens the login screen and
						// finishes this activity, so back does not return here.
						ErrorReporter.onLogout(getActivity());
						HelpInfoDao.getInstance().reset();
						// 清空
						AppConfig.clearPushState(activity);
						RSUtils util = new RSUtils();
						util.clearAccount();
						AppConfig.saveConfirmFlag(getActivity(), "is_finish_per_info", false);
						startActivity(new Intent(getActivity(), AuthenticatorActivity.class));
						getActivity().finish();
					} else {
						ErrorReporter
						.showMessage(baseResponse.getErrorMsg());
					}
				} else {
					ErrorReporter.showResMessage(R.string.tip_connect_server_failed);
				}
			}
		}
	}

	@Override
	public void onRequestEnd(int requestCode) {
		// Closing the logout dialog here also covers failed logouts, because the status 1 branch
		// of onReceivedData does not touch this dialog.
		if (requestCode == 20 && logoutDialog != null && logoutDialog.isShowing()) {
			logoutDialog.dismiss();
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
		// Only logout shows a dialog when its request starts; the member-info request uses
		// loadingDialog, which onCreateView shows.
		if (requestCode == 20) {
			if (logoutDialog != null) {
				logoutDialog.show();
			}
		}
	}
}
