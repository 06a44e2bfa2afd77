/*
 * Wraps one cloud download as a Runnable. run() downloads remotePath into the activity's localPath
 * and reports through the given callback. localPath is read when run() executes, not when the
 * object is built.
 */
package com.meltavio.redscarf;

import com.easemob.cloud.CloudOperationCallback;
import com.easemob.cloud.HttpFileManager;

import java.util.Map;

/**
 * 
 * Downloads the video file from the cloud.
 * 
 */
class DownloadFileRunnable implements Runnable {
	
	final ShowVideoActivity activity;
	final HttpFileManager fileManager;
	final String remotePath;
	final Map params;
	final CloudOperationCallback callback;
	
	DownloadFileRunnable(ShowVideoActivity activity, HttpFileManager fileManager, String remotePath, Map params, CloudOperationCallback callback) {
		this.activity = activity;
		this.fileManager = fileManager;
		this.remotePath = remotePath;
		this.params = params;
		this.callback = callback;
	}
	
	@Override public void run() {
		fileManager.downloadFile(remotePath, activity.localPath, params, callback);
	}
}
