package com.meltavio.redscarf;

import com.easemob.cloud.CloudOperationCallback;
import com.velvovik.library.util.ErrorReporter;

/**
 * Hears ShowVideoActivity's download on the download thread and hands each step to the UI
 * thread.
 */
class VideoDownloadCallback implements CloudOperationCallback {
	final ShowVideoActivity activity;

	VideoDownloadCallback(ShowVideoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Called on the download thread. Views are touched only inside the posted runnable, and each
	 * value posts its own runnable, run in order.
	 */
	@Override
	public void onProgress(int progress) {
		activity.runOnUiThread(new ProgressUpdateRunnable(this, progress));
	}

	@Override
	public void onSuccess(String result) {
		activity.runOnUiThread(new DownloadResetRunnable(this));
	}

	@Override
	public void onError(String msg) {
		ErrorReporter.showMessage(activity.getString(R.string.video_download_fail));
	}
}
