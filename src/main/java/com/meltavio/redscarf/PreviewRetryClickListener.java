/*
 * Retry choice of the recorder dialog: it dismisses the dialog, re-creates the camera if it was
 * released, and restarts the preview on the activity's surface.
 */
package com.meltavio.redscarf;

import android.content.DialogInterface;

import com.easemob.util.EMLog;

import java.io.IOException;

/**
 * Retry button of the send dialog: closes it and restarts the camera preview.
 *
 */
class PreviewRetryClickListener implements DialogInterface.OnClickListener {
	
	final RecorderVideoActivity activity;
	
	PreviewRetryClickListener(RecorderVideoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
		// retry
		if (activity.camera == null)
			activity.initCamera();
		// If the preview setup fails, the error is only logged and onPreviewStarted is skipped.
		try {
			activity.camera.setPreviewDisplay(activity.surfaceHolder);
			activity.camera.startPreview();
			activity.onPreviewStarted();
		} catch (IOException e) {
			EMLog.e("video", "start preview fail " + e.getMessage());
		}
	}
}
