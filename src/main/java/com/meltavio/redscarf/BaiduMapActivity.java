/*
 * onCreate registers a receiver for two error broadcasts. It then either shows the position passed
 * in the extras at once, or shows a cancellable progress dialog and asks the location proxy for a
 * fix. onLocationChanged dismisses that dialog and writes the fix as text. onDestroy undoes the
 * registrations.
 */
package com.meltavio.redscarf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.velvovik.library.BaseTitleBarActivity;

/**
 * 显示一个位置：由 "latitude"/"longitude"（和 "address"）传入，没有时先取当前位置。
 * 地图渲染不在此复现，位置以文字显示。
 */
public class BaiduMapActivity extends BaseTitleBarActivity implements AMapLocationListener {

	/**
	 * Set to the application context on each onCreate, so it can be reached without an instance of
	 * this activity.
	 */
	static Context appContext;
	ProgressDialog progressDialog;
	private MapErrorReceiver errorReceiver;
	private LocationManagerProxy locationManager;
	private TextView positionTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		setContentView(R.layout.baidu_map_layout);
		getSupportActionBar().show();
		setTitle(R.string.map_title);
		positionTv = (TextView) findViewById(R.id.map_position_tv);

		IntentFilter filter = new IntentFilter();
		filter.addAction("permission check error");
		filter.addAction("network error");
		errorReceiver = new MapErrorReceiver(this);
		// From API 33 on, the flagged overload is used, and RECEIVER_NOT_EXPORTED keeps other
		// apps' broadcasts from reaching this receiver.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(errorReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(errorReceiver, filter);
		}

		double latitude = getIntent().getDoubleExtra("latitude", 0);
		// A missing extra reads as 0, so a real latitude of exactly 0 is also treated as missing
		// and starts locating.
		if (latitude != 0) {
			showPosition(latitude, getIntent().getDoubleExtra("longitude", 0),
					getIntent().getStringExtra("address"));
		} else {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.map_locating));
			progressDialog.setOnCancelListener(new MapCancelListener(this));
			progressDialog.show();
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationData("lbs", -1, 15, this);
		}
	}

	private void showPosition(double latitude, double longitude, String address) {
		// For example, address "A", 31.2 and 121.5 show as "A", a line break, then "31.2,121.5"; a
		// null address shows only "31.2,121.5".
		positionTv.setText((address == null ? "" : address + "\n") + latitude + "," + longitude);
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// The dialog exists only on the locating path, which is also the only path that asks for
		// updates.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		showPosition(location.getLatitude(), location.getLongitude(), null);
	}

	@Override
	protected void onDestroy() {
		// The proxy is null when the position came from the extras, because no updates were
		// requested then.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		// The receiver is registered on every onCreate, so it is removed here without a check.
		unregisterReceiver(errorReceiver);
		super.onDestroy();
	}
}
