package com.meltavio.redscarf;

import android.text.TextUtils;

import com.velvovik.library.data.FileData;
import com.velvovik.library.data.UploadResult;

/**
 * Callback for a finished file upload
 *
 */
class UploadCallback implements com.meltavio.redscarf.net.UploadCallback {

	final PublishedIssuesActivity activity;

	UploadCallback(PublishedIssuesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUploaded(UploadResult result, FileData cd) {
		
		// Finds the list entry by id; an id with no match leaves the list untouched and sends no
		// messages.
		for (int i = 0; i < activity.photoFiles.size(); i++) {
			FileData cd2 = activity.photoFiles.get(i);
			
			if (cd2.getId().equals(cd.getId())) {
				if (result != null && result.getCode() == 200) {
					// Only a non-null result with code 200 keeps the server key, and its url goes into
					// the help when the key is empty; anything else is marked "error".
					if (TextUtils.isEmpty(result.getKey())) {
						activity.selectedPhotos.add(result.getUrl());
					}
					cd.setUploadKey(result.getKey());		
				} else {
					cd.setUploadKey("error");
				}
				activity.photoFiles.set(i, cd);
				activity.handler.sendEmptyMessage(1);
				activity.handler.sendEmptyMessage(0);
				return;
			}
		}
		
	}

}
