/*
 * Records camera video into an mp4 named by time and hands it on through a media scan. The camera
 * is opened and its preview started when the surface is created, and it is released when the
 * surface goes away or the activity ends. startRecording gives the unlocked camera to a
 * MediaRecorder. stopRecording, reached from the stop button, the 30 second limit, a failed start
 * or onDestroy, releases the recorder and locks the camera again. After a stop, a dialog asks
 * whether to send, and sendVideo starts the scan.
 */
package com.meltavio.redscarf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;

import com.easemob.util.EMLog;
import com.velvovik.library.AppConfig;
import com.velvovik.library.BaseTitleBarActivity;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频: records from the camera into DCIM/Camera for at most 30 seconds; the recorded file is
 * scanned and its uri returned under "uri" when the user sends it.
 */
public class RecorderVideoActivity extends BaseTitleBarActivity implements SurfaceHolder.Callback,
		MediaRecorder.OnInfoListener {

	/**
	 * Null until the camera is opened, and null again after release.
	 */
	Camera camera;
	SurfaceHolder surfaceHolder;
	MediaScannerConnection mediaScanner;
	/**
	 * Path of the last recording; empty until a recording starts.
	 */
	String videoPath;
	private MediaRecorder mediaRecorder;
	private View startBtn, stopBtn;
	private Chronometer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recorder_video_layout);
		surfaceHolder = ((SurfaceView) findViewById(R.id.recorder_surface)).getHolder();
		surfaceHolder.addCallback(this);
		timer = (Chronometer) findViewById(R.id.recorder_timer);
		startBtn = findViewById(R.id.recorder_start_btn);
		stopBtn = findViewById(R.id.recorder_stop_btn);
		startBtn.setOnClickListener(this);
		stopBtn.setOnClickListener(this);
		// Stays disabled until the preview runs, since recording needs the open camera.
		startBtn.setEnabled(false);
	}

	boolean initCamera() {
		try {
			// Opens camera 0. open throws a RuntimeException when the camera is busy or absent,
			// and that case returns false.
			camera = Camera.open(0);
			return camera != null;
		} catch (RuntimeException e) {
			EMLog.e("video", "open camera fail " + e.getMessage());
			return false;
		}
	}

	/**
	 * Recording can start once the camera shows its preview.
	 */
	void onPreviewStarted() {
		startBtn.setEnabled(true);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A camera still held from before is reused; a failed open shows a dialog that cannot be
		// cancelled.
		if (camera == null && !initCamera()) {
			new AlertDialog.Builder(this).setMessage(R.string.recorder_open_fail)
					.setPositiveButton(R.string.call_name_ok, new CloseRecorderClickListener(this))
					.setCancelable(false).show();
			return;
		}
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			onPreviewStarted();
		} catch (IOException e) {
			EMLog.e("video", "start preview fail " + e.getMessage());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recorder_start_btn:
			startRecording();
			break;
		case R.id.recorder_stop_btn:
			stopRecording();
			askSend(new SendVideoClickListener(this), new PreviewRetryClickListener(this));
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	private void startRecording() {
		// The file is named by the current time in milliseconds, so a time of 123456 gives
		// 123456.mp4.
		File file = new File(AppConfig.externalStorageDir + "/DCIM/Camera/" + System.currentTimeMillis() + ".mp4");
		// Creates DCIM/Camera when it is missing, since the recorder does not create parent
		// folders.
		file.getParentFile().mkdirs();
		videoPath = file.getAbsolutePath();
		// The camera must be unlocked before setCamera so the recorder can drive it; stopRecording
		// locks it again.
		camera.unlock();
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setCamera(camera);
		// MediaRecorder needs the sources set before the output format and the encoders set after
		// it, or it throws IllegalStateException.
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// 30000 ms, so recording ends after 30 seconds and onInfo gets MAX_DURATION_REACHED.
		mediaRecorder.setMaxDuration(30000);
		mediaRecorder.setOutputFile(videoPath);
		mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
		mediaRecorder.setOnInfoListener(this);
		try {
			// prepare must come before start.
			mediaRecorder.prepare();
			mediaRecorder.start();
		} catch (IOException e) {
			EMLog.e("video", "start recording fail " + e.getMessage());
			// A failed start goes through stopRecording, which releases the recorder, locks the
			// camera and resets the buttons.
			stopRecording();
			return;
		}
		startBtn.setVisibility(View.INVISIBLE);
		stopBtn.setVisibility(View.VISIBLE);
		timer.setBase(SystemClock.elapsedRealtime());
		timer.start();
	}

	private void stopRecording() {
		if (mediaRecorder != null) {
			try {
				// stop throws a RuntimeException when too little was recorded, for example a stop
				// right after start; release runs either way.
				mediaRecorder.stop();
			} catch (RuntimeException e) {
				EMLog.e("video", "stop recording fail " + e.getMessage());
			}
			mediaRecorder.release();
			mediaRecorder = null;
		}
		timer.stop();
		startBtn.setVisibility(View.VISIBLE);
		stopBtn.setVisibility(View.INVISIBLE);
		// Takes the camera back from the recorder before its preview stops; the camera itself
		// stays open.
		if (camera != null) {
			camera.lock();
			camera.stopPreview();
		}
	}

	private void askSend(DialogInterface.OnClickListener send, DialogInterface.OnClickListener retry) {
		new AlertDialog.Builder(this).setMessage(R.string.recorder_send_ask)
				.setPositiveButton(R.string.call_name_ok, send)
				.setNegativeButton(R.string.recorder_cancel, retry).setCancelable(false).show();
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			stopRecording();
			// With a null listener the cancel button still appears and only dismisses the dialog.
			askSend(new SendVideoDialogClickListener(this), null);
		}
	}

	/**
	 * Scans the recorded file so the chat gets its uri; VideoScanClient returns it.
	 */
	void sendVideo(View view) {
		if (TextUtils.isEmpty(videoPath)) {
			EMLog.e("video", "nothing recorded");
			return;
		}
		// The scan runs asynchronously, and VideoScanClient gets the result after connect.
		mediaScanner = new MediaScannerConnection(this, new VideoScanClient(this));
		mediaScanner.connect();
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Cleared so that the next surfaceCreated opens a new camera.
			camera = null;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops any recording before the camera is released, because the recorder is using it.
		stopRecording();
		releaseCamera();
		super.onDestroy();
	}
}
