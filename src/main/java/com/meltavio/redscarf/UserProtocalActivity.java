/*
 * Shows the user-agreement page packed with the app in a WebView, with a progress dialog built for
 * the page load.
 */
package com.meltavio.redscarf;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.velvovik.library.BaseTitleBarActivity;

/**
 * 用户协议：页面随应用一起发布，加载时显示进度框
 */
public class UserProtocalActivity extends BaseTitleBarActivity {

	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_protocol_layout);
		getSupportActionBar().show();
		setTitle(R.string.user_protocol);
		// The dialog is only built here and nothing in this method shows it, so showing and
		// dismissing it is left to the web view client that receives this activity.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.tip_load_data));
		WebView webView = (WebView) findViewById(R.id.protocol_webview);
		webView.setWebViewClient(new UserProtocolWebViewClient(this));
		webView.loadUrl("file:///android_asset/user_protocol.html");
	}
}
