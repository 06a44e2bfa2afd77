package com.meltavio.redscarf;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scans the recorded video into the media store, then returns its uri to the caller.
 *
 */
class VideoScanClient implements MediaScannerConnection.MediaScannerConnectionClient {

	final RecorderVideoActivity activity;
	
	VideoScanClient(RecorderVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMediaScannerConnected() {
		// scanFile is called here because the scanner accepts requests only after it has
		// connected.
		activity.mediaScanner.scanFile(activity.videoPath, "video/*");
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		System.out.println("scanner completed");
		// Disconnects before finishing; the scanned Uri goes back under the "uri" extra.
		activity.mediaScanner.disconnect();
		activity.setResult(Activity.RESULT_OK,
				activity.getIntent().putExtra("uri", uri));
		activity.finish();
	}

}
