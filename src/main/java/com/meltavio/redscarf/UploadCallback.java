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
	public void onUploaded(UploadResult result, FileData fileData) {
		
		// Finds the list entry by id; an id with no match leaves the list untouched and sends no
		// messages.
		for (int i = 0; i < activity.photoFiles.size(); i++) {
			FileData photo = activity.photoFiles.get(i);
			
			if (photo.getId().equals(fileData.getId())) {
				if (result != null && result.getCode() == 200) {
					// Only a non-null result with code 200 keeps the server key, and its url goes into
					// the help when the key is empty; anything else is marked "error".
					if (TextUtils.isEmpty(result.getKey())) {
						activity.selectedPhotos.add(result.getUrl());
					}
					fileData.setUploadKey(result.getKey());		
				} else {
					fileData.setUploadKey("error");
				}
				activity.photoFiles.set(i, fileData);
				activity.handler.sendEmptyMessage(1);
				activity.handler.sendEmptyMessage(0);
				return;
			}
		}
		
	}

}
