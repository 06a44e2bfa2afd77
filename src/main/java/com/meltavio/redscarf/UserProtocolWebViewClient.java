/*
 * Links the protocol web view's loading to the activity's progress dialog. The dialog is shown
 * when a page starts and dismissed when it finishes. On an error the page is replaced, the dialog
 * is closed and the view is hidden.
 */
package com.meltavio.redscarf;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Web view client to set up listeners
 *
 */
class UserProtocolWebViewClient extends WebViewClient {
	
	final UserProtocalActivity activity;

	UserProtocolWebViewClient(UserProtocalActivity activity) {
		this.activity = activity;
	}

	/*
	 * dismiss progress dialog when the page has finished loading
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The activity owns the dialog; if it has not been created, the page loads with no
		// indicator.
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		try {
			// Replaces the failed page so the browser's own error page is not shown.
			view.loadData(URLEncoder.encode("", "utf-8"), "text/html",
					"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}// 加载内容
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		view.setVisibility(View.GONE);
	}

}
