/*
 * Receives the scan-finished message (what 1) from MediaScanRunnable. On the handler's thread it
 * closes the loading dialog, then builds the album list and a new grid adapter from albumMap.
 */
package com.meltavio.redscarf;

import android.os.Handler;
import android.os.Message;

import com.meltavio.redscarf.adapter.AlbumGridAdapter;

class LocalAlbumHandler extends Handler {
	final LocalAlbumActivity activity;
	
	LocalAlbumHandler(LocalAlbumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			activity.loadingDialog.dismiss();
			activity.albumList = activity.buildAlbumList(activity.albumMap);
			// The grid gets a fresh adapter over the rebuilt list rather than having an existing
			// one notified.
			activity.albumAdapter  = new AlbumGridAdapter(activity, activity.albumList, activity.gridView);
			activity.gridView.setAdapter(activity.albumAdapter);
			break;

		// Any other message code is ignored.
		default:
			break;
		}
	}
}
