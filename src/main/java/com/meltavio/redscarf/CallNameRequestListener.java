/*
 * Request callbacks for submitting a circle name from SetCallNameActivity. The progress dialog is
 * created on the first start and reused afterwards. It is dismissed when the request ends, or when
 * data arrives with status 1, which also shows an error.
 */
package com.meltavio.redscarf;

import android.app.ProgressDialog;

import com.velvovik.library.RequestListener;
import com.velvovik.library.util.ErrorReporter;

/**
 * Shows progress and errors while a circle name is submitted.
 *
 */
class CallNameRequestListener implements RequestListener {

	final SetCallNameActivity activity;

	CallNameRequestListener(SetCallNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedData(int requestType, Object result, int status) {
		// Only status 1 is acted on here; for any other status the dialog is left open for
		// onRequestEnd to close.
		if (status == 1) {
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			ErrorReporter.showError();
		}
	}

	@Override
	public void onRequestEnd(int requestType) {
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onRequestStart(int requestType) {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.getString(R.string.call_name_submitting));
		}
		activity.progressDialog.show();
	}
}
