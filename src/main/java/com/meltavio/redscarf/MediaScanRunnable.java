/*
 * Scans the device's JPEG and PNG images and groups them by parent folder name into albumMap, then
 * sends message 1 so LocalAlbumHandler builds the grid. Rows are sorted by modification date
 * ascending and read from the last row backwards, so each album lists newest first. An image whose
 * id is a key in imageNames also gets that name and its id set.
 */
package com.meltavio.redscarf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.velvovik.library.data.FileData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class MediaScanRunnable implements Runnable {
	final LocalAlbumActivity activity;
	MediaScanRunnable(LocalAlbumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.showLoading();
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = activity.getContentResolver();

		// 只查询jpeg和png的图片
		Cursor mCursor = mContentResolver.query(mImageUri, null, MediaStore.Images.Media.MIME_TYPE + "=? or "+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

		// moveToLast returns false on an empty result, which skips the loop; message 1 is still
		// sent.
		if (mCursor.moveToLast()) {
			do {
				FileData data = new FileData();
				String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
	
				int id = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
				// Albums are grouped by folder name alone, so two same-named folders in different
				// places share one album.
				String foldername = new File(path).getParentFile().getName();
				data.setLocalPath(path);
				data.setFilename(mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)));
				if (!activity.albumMap.containsKey(foldername)) {
					List<FileData> list = new ArrayList<FileData>();
					if (activity.imageNames.containsKey(String.valueOf(id))) {
						data.setImageName(activity.imageNames.get(String.valueOf(id)));
						data.setId(id);
						list.add(data);
					} else {
						list.add(data);
					}
					activity.albumMap.put(foldername, list);
				} else {

					if (activity.imageNames.containsKey(String.valueOf(id))) {
						data.setImageName(activity.imageNames.get(String.valueOf(id)));
						data.setId(id);
						activity.albumMap.get(foldername).add(data);
					} else {
						activity.albumMap.get(foldername).add(data);
					}
				}

			} while (mCursor.moveToPrevious());
		}

		mCursor.close();
		activity.handler.sendEmptyMessage(1);
	}
	
}
