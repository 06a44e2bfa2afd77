/*
 * Counts finished uploads for the publishing screen and records each file's upload key in
 * photoFiles, matching files by local path. When the count reaches the size of the batch list, it
 * closes the upload dialog and then refreshes the grid and scopeId.
 */
package com.meltavio.redscarf;

import android.text.TextUtils;
import android.util.Log;

import com.velvovik.library.data.FileData;
import com.velvovik.library.data.UploadResult;
import com.meltavio.redscarf.net.UploadCallback;

import java.util.List;

class UploadListCallback implements UploadCallback {
	final PublishedIssuesActivity activity;
	final List list;
	
	UploadListCallback(PublishedIssuesActivity activity, List list) {
		this.activity = activity;
		this.list = list;
	}
	
	@Override
	public void onUploaded(UploadResult result, FileData fileData) {
		activity.uploadCount += 1;
		for (int i = 0; i < activity.photoFiles.size(); i++) {
			if (activity.photoFiles.get(i).getLocalPath().equals(fileData.getLocalPath())) {
				Log.e("upload", "pos:" + i + " key:" + fileData.getKey());
				// A failed or missing result stores "error" as the key. A success with an empty
				// key adds the returned URL to selectedPhotos.
				if (result != null && result.getCode() == 200) {
					Log.e("upload", "pos:" + i + " key:" + result.getKey());
					if (TextUtils.isEmpty(result.getKey())) {
						activity.selectedPhotos.add(result.getUrl());
					}
					fileData.setUploadKey(result.getKey());
				} else {
					fileData.setUploadKey("error");
				}
				activity.photoFiles.set(i, fileData);
				break;
			}
		}
		// Example: with three files, the third callback makes uploadCount 3 and sends 1, then 0.
		// The count rises even when no path matches.
		if (activity.uploadCount == list.size()) {
			activity.handler.sendEmptyMessage(1);// 关闭上传提示
			activity.handler.sendEmptyMessage(0);// 加载图片ID到GridView
		}
	}
}
