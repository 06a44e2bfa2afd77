package com.meltavio.redscarf;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.easemob.cloud.HttpFileManager;
import com.velvovik.library.BaseTitleBarActivity;

import java.io.File;

/**
 * 视频播放: plays a video message's file from "localpath", downloading it from "remotepath"
 * with a progress bar first when it is not on the device.
 */
public class ShowVideoActivity extends BaseTitleBarActivity {

	String localPath;
	String remotePath;
	File file;
	View layout;
	ProgressBar progressBar;
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_video_layout);
		layout = findViewById(R.id.show_video_loading_layout);
		progressBar = (ProgressBar) findViewById(R.id.show_video_progress);
		videoView = (VideoView) findViewById(R.id.show_video_view);
		videoView.setMediaController(new MediaController(this));
		remotePath = getIntent().getStringExtra("remotepath");
		localPath = getIntent().getStringExtra("localpath");
		if (TextUtils.isEmpty(localPath)) {
			// With no local path, the file goes under the cache's video folder, named by the last
			// segment of the remote path: a remote path ending in /a1.mp4 becomes
			// <cache>/video/a1.mp4. Opening the same video again then finds it already there.
			localPath = new File(new File(getCacheDir(), "video"), Uri.parse(remotePath).getLastPathSegment()).getPath();
		}
		file = new File(localPath);
		startDownload(file);
	}

	/**
	 * Plays the file when it is on the device, else downloads it; VideoDownloadCallback comes back here
	 * when the download is done.
	 */
	void startDownload(File file) {
		// A file already on the device plays at once, and the loading layout stays hidden.
		if (file.exists()) {
			videoView.setVideoPath(file.getPath());
			videoView.start();
			return;
		}
		// The download runs on its own thread. VideoDownloadCallback posts each step back to the
		// UI thread.
		layout.setVisibility(View.VISIBLE);
		new Thread(new DownloadFileRunnable(this, new HttpFileManager(this, null), remotePath, null,
				new VideoDownloadCallback(this))).start();
	}
}
