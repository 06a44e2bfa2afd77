package com.meltavio.redscarf;

/**
 * Sets the video download's progress bar to the given value on the UI thread.
 *
 */
class ProgressUpdateRunnable implements Runnable {
	final DownloadHolder outer;
	/**
	 * The value is fixed at construction, so later progress changes don't alter this update.
	 */
	final int progress;
	
	ProgressUpdateRunnable(DownloadHolder outer, int progress) {
		this.outer = outer;
		this.progress = progress;
	}
	
	@Override public void run() {
		outer.holder.progressBar.setProgress(progress);
	}
}
