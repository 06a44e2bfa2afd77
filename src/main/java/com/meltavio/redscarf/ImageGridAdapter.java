/*
 * Lists the device's videos from the media store as a grid whose first cell starts recording, and
 * returns a content uri for the picked video. onCreate reads every video row into videos once,
 * before the adapter is made, so the grid shows that snapshot. Cell positions are offset by one
 * against the list because of the record cell. A recording started from cell 0 comes back through
 * onActivityResult, which hands the recorder's intent on as this screen's result.
 */
package com.meltavio.redscarf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.meltavio.redscarf.hxlibcode.domain.VideoEntity;
import com.meltavio.redscarf.hxlibcode.videoutil.ImageResizer;
import com.velvovik.library.BaseTitleBarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择视频: the device's videos in a grid, newest first, behind a cell that records a new one;
 * the chosen or recorded video's uri is returned under "uri".
 */
public class ImageGridAdapter extends BaseTitleBarActivity implements AdapterView.OnItemClickListener {

	/**
	 * Request code that ties the recorder's answer to onActivityResult.
	 */
	static final int REQUEST_RECORD = 1;

	final List<VideoEntity> videos = new ArrayList<VideoEntity>();
	int thumbSize;
	int thumbSpacing;
	VideoGridAdapter gridAdapter;
	ImageResizer imageLoader;
	ImageResizer imageResizer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_grid_layout);
		getSupportActionBar().show();
		setTitle(R.string.video_grid_title);
		thumbSize = getResources().getDimensionPixelSize(R.dimen.video_thumb_size);
		thumbSpacing = getResources().getDimensionPixelSize(R.dimen.video_thumb_spacing);
		// Both fields point at one and the same resizer instance.
		imageLoader = imageResizer = new ImageResizer();
		loadVideos();

		GridView grid = (GridView) findViewById(R.id.video_grid);
		gridAdapter = new VideoGridAdapter(this, this);
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(this);
		grid.setOnScrollListener(new GridScrollListener(this));
		grid.getViewTreeObserver().addOnGlobalLayoutListener(new GridColumnLayoutListener(this, grid));
	}

	private void loadVideos() {
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DATA,
						MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE },
				null, null, MediaStore.Video.Media.DEFAULT_SORT_ORDER);
		// A null cursor leaves videos empty.
		if (cursor == null) {
			return;
		}
		// Columns are read by index, so 0 to 4 must stay in the projection's order: id, title,
		// path, duration, size.
		while (cursor.moveToNext()) {
			VideoEntity video = new VideoEntity();
			video.id = cursor.getInt(0);
			video.title = cursor.getString(1);
			video.filePath = cursor.getString(2);
			video.duration = cursor.getInt(3);
			video.size = cursor.getInt(4);
			videos.add(video);
		}
		cursor.close();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Cell 0 is the record cell; this screen stays open until the recorder answers.
		if (position == 0) {
			startActivityForResult(new Intent(this, RecorderVideoActivity.class), REQUEST_RECORD);
			return;
		}
		// Video cells are shifted by one: position 3 maps to videos.get(2).
		VideoEntity video = videos.get(position - 1);
		// The uri is built from the row id: id 57 gives the external video uri with /57 appended.
		setResult(RESULT_OK, new Intent().putExtra("uri",
				ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video.id)));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled recording keeps the grid open.
		if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
