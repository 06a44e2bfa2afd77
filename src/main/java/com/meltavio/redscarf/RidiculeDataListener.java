/*
 * Handles ridicule list requests for the list screen. The loading dialog shows when a request
 * starts and closes when it ends. Only request code 18 is processed, and an error code of 1 is
 * reported for any request. A successful response is merged into ridiculeList, then the handler is
 * told to redraw.
 */
package com.meltavio.redscarf;

import android.util.Log;
import android.view.View;

import com.velvovik.library.RequestListener;
import com.velvovik.library.util.ErrorReporter;
import com.meltavio.redscarf.data.RidiculeListData;

import java.util.ArrayList;

class RidiculeDataListener implements RequestListener {
	final ProductRidiculeListActivity activity;
	
	RidiculeDataListener(ProductRidiculeListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRequestStart(int i) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.show();
		}
	}

	@Override
	public void onReceivedData(int requestCode, Object obj, int errorCode) {
		if (errorCode == 1) {
			ErrorReporter.report();
		} else if (requestCode == 18) { // 吐槽列表请求
			if (obj != null) {
				RidiculeListData data = (RidiculeListData) obj;
				// A code other than 200 reports the server's error message. A null response
				// reports a connection failure.
				if (data.getCode() == 200) {
					if (activity.ridiculeList == null) {
						activity.ridiculeList = new ArrayList<>();
					}
					ArrayList datas = data.getRidiculeList();
					if (datas != null) {
						Log.d("test", "" + datas.toString());
						// New items go in at the front, so each later load puts its rows ahead of
						// the rows already held.
						activity.ridiculeList.addAll(0, datas);
						activity.emptyView.setVisibility(activity.ridiculeList.isEmpty() ? View.VISIBLE : View.GONE);
						activity.handler.sendEmptyMessage(1);
					} else {
						Log.d("test", "");
					}
				} else {
					ErrorReporter.report(data.getErrorMsg());
				}
			} else {
				ErrorReporter.report(R.string.tip_connect_server_failed);
			}
		}
	}

	@Override
	public void onRequestEnd(int i) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}
}
