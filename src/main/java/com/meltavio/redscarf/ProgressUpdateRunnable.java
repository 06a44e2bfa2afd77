package com.meltavio.redscarf;

/**
 * Separate class for updating progress bar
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
