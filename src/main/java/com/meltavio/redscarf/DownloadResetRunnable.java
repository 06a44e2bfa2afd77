package com.meltavio.redscarf;

import android.view.View;

/**
 * Resets the progress bar when the download is done and plays the file.
 *
 */
class DownloadResetRunnable implements Runnable {
	final VideoDownloadCallback callback;
	
	DownloadResetRunnable(VideoDownloadCallback callback) {
		this.callback = callback;
	}
	
	@Override public void run() {
		// Hides the progress layout and zeroes the bar before restarting the same file's download.
		callback.activity.layout.setVisibility(View.GONE);
		callback.activity.progressBar.setProgress(0);
		callback.activity.startDownload(callback.activity.file);
	}
}
