package com.meltavio.redscarf;

/**
 * Sets the video download's progress bar to the given value on the UI thread.
 *
 */
class ProgressUpdateRunnable implements Runnable {
	final VideoDownloadCallback callback;
	/**
	 * The value is fixed at construction, so later progress changes don't alter this update.
	 */
	final int progress;
	
	ProgressUpdateRunnable(VideoDownloadCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}
	
	@Override public void run() {
		callback.activity.progressBar.setProgress(progress);
	}
}
