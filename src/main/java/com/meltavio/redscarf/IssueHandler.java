/*
 * Runs the upload follow-up steps for the issue-publishing screen. Message 0 refreshes the photo
 * grid, joins selectedPhotos into scopeId with commas and enables submit. Message 1 closes the
 * upload dialog.
 */
package com.meltavio.redscarf;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velvovik.library.util.AppUtils;

class IssueHandler extends Handler {
	final PublishedIssuesActivity activity;
	
	IssueHandler(PublishedIssuesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.photoAdapter.notifyDataSetChanged();
			// For example, entries a and b give scopeId "a,b".
			activity.scopeId = AppUtils.join(activity.selectedPhotos, ",");
			Log.d("test", activity.scopeId);
			activity.submitButton.setEnabled(true);
		} else if (msg.what == 1) {
			activity.uploadDialog.dismiss();
		}
		
		super.handleMessage(msg);
	}
}
