/*
 * Popup with extra actions for one help request. initView shows a close button when the request
 * belongs to the logged-in user and a report button otherwise. Close captures the action bar and
 * the help_info_root view as JPEG bytes, then opens HelpSolveActivity for result with those
 * images, the member list and identifiers. Report sends a report through ApiClient using the
 * context as its listener.
 */
package com.meltavio.redscarf.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velvovik.library.BaseTitleBarActivity;
import com.meltavio.redscarf.ApiClient;
import com.meltavio.redscarf.HelpSolveActivity;
import com.meltavio.redscarf.R;
import com.meltavio.redscarf.data.HelpInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 求助信息更多操作Popup
 */
public class HelpInfoMorePopup extends PopupWindow implements View.OnClickListener {
	private Context context;
	private Button closeButton;
	private Button reportButton;
	private LayoutInflater inflater;
	private HelpInfo helpInfo;
	private String groupId;

	public HelpInfoMorePopup(Context context, HelpInfo helpInfo, String groupId) {
		super(context);
		this.context = context;
		this.helpInfo = helpInfo;
		this.groupId = groupId;
		initView();
	};

	/**
	 * 初始化
	 */
	private void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_help_info_more, null);
		closeButton = (Button) view.findViewById(R.id.help_subitem_close_btn);
		reportButton = (Button) view.findViewById(R.id.help_subitem_report_btn);
		// Ownership is decided by comparing the help's member id with the cached user id.
		// getMemberId must not return null, or this call throws.
		if (helpInfo.getMemberId()
				.equals(RSUtils.getUserInfoData().getUser_id())) {
			closeButton.setVisibility(View.VISIBLE);
			reportButton.setVisibility(View.GONE);

		} else {
			closeButton.setVisibility(View.GONE);
			reportButton.setVisibility(View.VISIBLE);
		}
		closeButton.setOnClickListener(this);
		reportButton.setOnClickListener(this);
		view.findViewById(R.id.help_subitem_cancel_btn).setOnClickListener(this);
		setContentView(view);
		setWidth(LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽
		setHeight(LayoutParams.WRAP_CONTENT);// 设置弹出窗体的高
		setFocusable(true);
		update();
		// The ARGB value is nearly opaque white.
		setBackgroundDrawable(new ColorDrawable(0xf0ffffff));
	}

	/**
	 * The context must be a BaseTitleBarActivity with a custom action bar view, and its layout
	 * must contain help_info_root. Both views are rendered through their drawing caches at JPEG
	 * quality 100. The result comes back to the host activity under request code 1.
	 */
	private void startSolveActivity(int state, boolean isClose) {
		final android.support.v7.app.ActionBar actionBar = ((BaseTitleBarActivity) context)
				.getSupportActionBar();
		final View v = actionBar.getCustomView();
		v.buildDrawingCache();
		Bitmap actionBarBitmap = v.getDrawingCache();
		ByteArrayOutputStream actionBaros = new ByteArrayOutputStream();
		actionBarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, actionBaros);

		LinearLayout help_info_root = (LinearLayout) ((Activity) context)
				.findViewById(R.id.help_info_root);
		help_info_root.buildDrawingCache();
		Bitmap cacheBitmap = help_info_root.getDrawingCache();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		cacheBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

		// Copies the member map's values into an ArrayList, which selects the Serializable
		// putExtra overload, so each member object must be Serializable to be delivered.
		ArrayList memberDatas = new ArrayList(helpInfo
				.getMemberMap().values());

		((Activity) context).startActivityForResult(
				new Intent(context, HelpSolveActivity.class).putExtra(
						"title_cache", actionBaros.toByteArray()).putExtra(
						"body_cache", baos.toByteArray()).putExtra(
						"memberDatas", memberDatas).putExtra("helpId",
						helpInfo.getHelpId()).putExtra("state", state).putExtra(
						"groupId", groupId).putExtra("isClose", isClose), 1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_subitem_close_btn:
			// Passes the request's current state with isClose set to true.
			startSolveActivity(helpInfo.getState(), true);
			break;
		case R.id.help_subitem_report_btn:
			// The context also serves as the DataListener for the report response, so the host
			// activity must implement it.
			ApiClient.getInstance().report(context, (com.velvovik.library.DataListener) context,
					3, helpInfo.getHelpId());
			break;
		}
		// Runs after either branch and for the cancel button, so every tap closes the popup.
		dismiss();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}
}
