package com.meltavio.redscarf;

import android.view.View;

/**
 * Resets the progress bar when the download is done and plays the file.
 *
 */
class DownloadResetRunnable implements Runnable {
	final DownloadHolder outer;
	
	DownloadResetRunnable(DownloadHolder outer) {
		this.outer = outer;
	}
	
	@Override public void run() {
		// Hides the progress layout and zeroes the bar before restarting the same file's download.
		outer.holder.layout.setVisibility(View.GONE);
		outer.holder.progressBar.setProgress(0);
		outer.holder.startDownload(outer.holder.file);
	}
}
