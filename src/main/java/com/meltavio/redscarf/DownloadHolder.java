package com.meltavio.redscarf;

import com.easemob.cloud.CloudOperationCallback;
import com.velvovik.library.util.ErrorReporter;

/**
 * Hears ShowVideoActivity's download on the download thread and hands each step to the UI
 * thread.
 */
class DownloadHolder implements CloudOperationCallback {
	final ShowVideoActivity holder;

	DownloadHolder(ShowVideoActivity holder) {
		this.holder = holder;
	}

	@Override
	public void onProgress(int progress) {
		holder.runOnUiThread(new ProgressUpdateRunnable(this, progress));
	}

	@Override
	public void onSuccess(String result) {
		holder.runOnUiThread(new DownloadResetRunnable(this));
	}

	@Override
	public void onError(String msg) {
		ErrorReporter.showMessage(holder.getString(R.string.video_download_fail));
	}
}
