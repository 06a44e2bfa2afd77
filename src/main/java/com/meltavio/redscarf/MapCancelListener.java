/*
 * When the location progress dialog is cancelled, it closes the dialog if it is still showing,
 * logs the cancellation and finishes the map screen.
 */
package com.meltavio.redscarf;

import android.content.DialogInterface;
import android.util.Log;

class MapCancelListener implements DialogInterface.OnCancelListener {
	final BaiduMapActivity activity;
	
	MapCancelListener(BaiduMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		Log.d("map", "cancel retrieve location");
		activity.finish();
	}
}
