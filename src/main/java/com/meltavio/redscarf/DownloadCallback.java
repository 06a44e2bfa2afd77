/*
 * Finishes a picture download for the preview screen. On completion it asks the media scanner to
 * index the saved file at path, then shows a success toast that names the path.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velvovik.library.util.DownloadListener;

import java.io.File;

/**
 * 下载文件回调接口
 * 
 */
class DownloadCallback implements DownloadListener {
	final PreviewPicActivity activity;
	final String path;
	
	DownloadCallback(PreviewPicActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}
	
	@Override
	public void onComplete() {
		// The scan uses a file URI built from path, so path must be the full local file location.
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
		Toast.makeText(activity, activity.getString(R.string.tip_save_success) + " " + path, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onProgress(int progress) {

	}

	@Override
	public void onFailed() {
	}
}
