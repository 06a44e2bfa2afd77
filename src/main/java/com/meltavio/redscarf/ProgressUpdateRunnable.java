package com.meltavio.redscarf;

/**
 * Sets the video download's progress bar to the given value on the UI thread.
 *
 */
class ProgressUpdateRunnable implements Runnable {
	final VideoDownloadCallback outer;
	/**
	 * The value is fixed at construction, so later progress changes don't alter this update.
	 */
	final int progress;
	
	ProgressUpdateRunnable(VideoDownloadCallback outer, int progress) {
		this.outer = outer;
		this.progress = progress;
	}
	
	@Override public void run() {
		outer.activity.progressBar.setProgress(progress);
	}
}
