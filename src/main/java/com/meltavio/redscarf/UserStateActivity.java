/*
 * Lets the user choose free or busy. The two views act as a radio pair whose selected state
 * mirrors the status passed in. A tap sends the chosen status to the server behind a loading
 * dialog. A 200 answer stores the server's value in LocationState.workStatus and closes the page
 * with RESULT_OK so the caller can react, while any other answer keeps the page open and shows an
 * error.
 */
package com.meltavio.redscarf;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.RequestCallback;
import com.velvovik.library.data.DataResponse;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.util.DialogUtils;
import com.meltavio.redscarf.util.LocationState;
import com.meltavio.redscarf.util.WorkStatus;

/**
 * 设置工作状态：空闲或忙碌，当前状态由 "userState" 传入
 */
public class UserStateActivity extends BaseTitleBarActivity implements RequestCallback {

	private View freeView;
	private View busyView;
	private Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_state_layout);
		getSupportActionBar().show();
		setTitle(R.string.user_state);
		freeView = findViewById(R.id.state_free_tv);
		busyView = findViewById(R.id.state_busy_tv);
		freeView.setOnClickListener(this);
		busyView.setOnClickListener(this);
		// Defaults to FREE when the caller passes no extra; the value is compared with enum
		// ordinals, so the caller must send WorkStatus.ordinal().
		int state = getIntent().getIntExtra("userState", WorkStatus.FREE.ordinal());
		freeView.setSelected(state == WorkStatus.FREE.ordinal());
		busyView.setSelected(state == WorkStatus.BUSY.ordinal());
		loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.submitting), false);
	}

	@Override
	public void onClick(View v) {
		if (v == freeView || v == busyView) {
			WorkStatus state = v == freeView ? WorkStatus.FREE : WorkStatus.BUSY;
			loadingDialog.show();
			// The activity is both the context and the callback, and the status goes out as its
			// ordinal.
			ApiClient.getInstance().setUserState(this, this, state.ordinal());
		} else {
			super.onClick(v);
		}
	}

	@Override
	public void onRequestStart(int requestType) {
	}

	@Override
	public void onReceivedData(int requestType, Object data, int status) {
		DataResponse response = (DataResponse) data;
		// A null response means the request did not reach the server; a non-200 code carries the
		// server's own message.
		if (response != null && response.getCode() == 200) {
			// Stores the status the server returns rather than the one tapped, so the shared state
			// follows the server.
			LocationState.workStatus = (Integer) response.getObj();
			setResult(RESULT_OK);
			finish();
		} else {
			ErrorReporter.showMessage(response == null ? getString(R.string.tip_connect_server_failed)
					: response.getErrorMsg());
		}
	}

	@Override
	public void onRequestEnd(int requestType) {
		// Dismissed whatever the outcome, also after finish() has been called.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
