/*
 * Loads the signed-in member's profile into an avatar image, a nickname field and a gender label.
 * The user can pick a new image through the system content picker and a gender through a popup,
 * and everything is sent in one profile update. The request callbacks drive a loading dialog,
 * which is shown on start and hidden on end. A reply with code 200 closes the screen with its
 * result; any other reply leaves it open and shows an error message.
 */
package com.meltavio.redscarf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.RequestCallback;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.data.MemberData;
import com.meltavio.redscarf.util.DialogUtils;
import com.meltavio.redscarf.util.GenderSelectListener;
import com.meltavio.redscarf.util.GenderSelectPopup;
import com.meltavio.redscarf.util.RSUtils;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 编辑个人资料：头像、昵称、性别。保存成功后以 "refresh" 返回 RESULT_OK
 */
public class EditUserActivity extends BaseTitleBarActivity implements RequestCallback, GenderSelectListener {

	private ImageView avatarImg;
	private EditText nicknameEdit;
	private TextView genderTv;
	private Uri avatarUri;
	private Dialog loadingDialog;
	/**
	 * Request code that links the picker result in onActivityResult to the avatar tap in onClick.
	 */
	private final int requestPickAvatar = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_user_layout);
		getSupportActionBar().show();
		setTitle(R.string.edit_user);
		avatarImg = (ImageView) findViewById(R.id.edit_avatar_img);
		nicknameEdit = (EditText) findViewById(R.id.edit_nickname_edit);
		genderTv = (TextView) findViewById(R.id.edit_gender_tv);
		avatarImg.setOnClickListener(this);
		genderTv.setOnClickListener(this);
		findViewById(R.id.edit_save_btn).setOnClickListener(this);

		MemberData member = RSUtils.getUserInfoData();
		nicknameEdit.setText(member.getUser_nick());
		// Only sex "1" shows as man. Any other value, including null, shows as woman, and save
		// maps the label back the same way.
		genderTv.setText("1".equals(member.getSex()) ? R.string.man : R.string.woman);
		// The image is loaded only when the member has an avatar address; otherwise the layout's
		// own image stays.
		if (!TextUtils.isEmpty(member.getAvatar())) {
			Picasso.with(this).load(member.getAvatar())
					.placeholder(R.drawable.me_defaulthead)
					.error(R.drawable.me_defaulthead).into(avatarImg);
		}
		loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.submitting), false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_avatar_img:
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
					requestPickAvatar);
			break;
		case R.id.edit_gender_tv:
			new GenderSelectPopup(this, this, genderTv.getText().toString())
					.showAtLocation(v.getRootView(), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.edit_save_btn:
			save();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves avatarUri as it was, so an earlier choice is still uploaded on
		// save.
		if (requestCode == requestPickAvatar && resultCode == RESULT_OK && data != null) {
			// Kept until save, which opens it as the upload stream; the preview below is for
			// display only.
			avatarUri = data.getData();
			Picasso.with(this).load(avatarUri).into(avatarImg);
		}
	}

	@Override
	public void onGenderSelected(String gender) {
		genderTv.setText(gender);
	}

	/**
	 * 性别以 "1"（男）或 "2"（女）发送；未选新头像时不上传图片
	 */
	private void save() {
		InputStream avatarStream = null;
		// With no new image, or when the picked content cannot be opened, the stream stays null
		// and the update goes out without an image.
		if (avatarUri != null) {
			try {
				avatarStream = getContentResolver().openInputStream(avatarUri);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Decided by comparing the label text with the man string, so any other label, such as the
		// popup's other choice, sends "2".
		String gender = getString(R.string.man).equals(genderTv.getText().toString()) ? "1" : "2";
		ApiClient.getInstance().updateProfile(this, this, nicknameEdit.getText().toString().trim(),
				null, null, null, null, gender, avatarStream);
	}

	@Override
	public void onRequestStart(int requestType) {
		loadingDialog.show();
	}

	@Override
	public void onReceivedData(int requestType, Object data, int status) {
		// A null reply falls to the connection-failed message; a reply with another code shows the
		// server's own message.
		MemberData member = (MemberData) data;
		if (member != null && member.getCode() == 200) {
			setResult(RESULT_OK, new Intent().putExtra("refresh", true));
			finish();
		} else {
			ErrorReporter.showMessage(member == null ? getString(R.string.tip_connect_server_failed)
					: member.getErrorMsg());
		}
	}

	@Override
	public void onRequestEnd(int requestType) {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
