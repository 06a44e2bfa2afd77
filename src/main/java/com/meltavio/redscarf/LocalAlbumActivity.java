/*
 * Builds the photo album screen. Thumbnail paths are read on the UI thread in onCreate, and then
 * MediaScanRunnable scans the images on its own thread. Folders are grouped in albumMap by name
 * and turned into grid items by buildAlbumList. The scan thread reports back through showLoading
 * and the handler. The loading dialog is made before the thread starts, so the thread can show it.
 */
package com.meltavio.redscarf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.GridView;

import com.velvovik.library.BaseTitleBarActivity;
import com.velvovik.library.data.FileData;
import com.meltavio.redscarf.adapter.AlbumGridAdapter;
import com.meltavio.redscarf.util.DialogUtils;
import com.meltavio.redscarf.util.ListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地相册页：按文件夹列出手机里的图片
 */
public class LocalAlbumActivity extends BaseTitleBarActivity {
	GridView gridView;
	AlbumGridAdapter albumAdapter;
	List<ListItem> albumList;
	HashMap<String, List<FileData>> albumMap = new HashMap<String, List<FileData>>();// 文件夹名 -> 图片
	HashMap<String, String> imageNames = new HashMap<String, String>();// 图片id -> 缩略图路径
	Dialog loadingDialog;
	Handler handler = new LocalAlbumHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.local_album_layout);
		setTitle(R.string.local_album);
		getSupportActionBar().show();
		gridView = (GridView) findViewById(R.id.album_gridview);
		gridView.setOnItemClickListener(new AlbumItemClickListener(this));
		loadingDialog = DialogUtils.createLoadingDialog(this, getString(R.string.tip_load_data), true);
		// Runs to the end before the scan thread starts, so imageNames is full by the time that
		// thread begins.
		loadThumbnails();
		new Thread(new MediaScanRunnable(this)).start();
	}

	/**
	 * 读取系统缩略图，按图片id记下缩略图路径
	 */
	private void loadThumbnails() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA }, null, null, null);
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			// Keys are image ids as strings; a repeated id keeps the last path read.
			imageNames.put(String.valueOf(cursor.getInt(0)), cursor.getString(1));
		}
		cursor.close();
	}

	/**
	 * 在界面线程显示加载框，扫描线程调用
	 */
	void showLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingDialog.show();
			}
		});
	}

	/**
	 * 每个文件夹一项：名字放封面图片路径，图片URL放文件夹名（AlbumGridAdapter 以之为标题）
	 */
	List<ListItem> buildAlbumList(Map<String, List<FileData>> map) {
		List<ListItem> list = new ArrayList<ListItem>();
		// Items follow HashMap order, not folder name or size.
		for (Map.Entry<String, List<FileData>> entry : map.entrySet()) {
			ListItem item = new ListItem();
			item.setImageUrl(entry.getKey());
			// Each folder's list must hold at least one file, because its first file is taken as
			// the cover.
			item.setName(entry.getValue().get(0).getLocalPath());
			// The count is the list's size, so a folder with 12 files shows 12.
			item.setCount(entry.getValue().size());
			list.add(item);
		}
		return list;
	}
}
