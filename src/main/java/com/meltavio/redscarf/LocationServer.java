/*
 * Keeps location updates running while the service exists. Each new fix is stored in
 * LocationState.location and sent to the server by UploadLocationTask, and bound clients get a
 * LocationBinder.
 */
package com.meltavio.redscarf;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.meltavio.redscarf.util.LocationState;

/**
 * 定位服务：取得当前位置，存入 LocationState 并上传到服务器
 */
public class LocationServer extends Service implements AMapLocationListener {

	private final LocationBinder binder = new LocationBinder(this);
	private LocationManagerProxy locationManager;

	@Override
	public void onCreate() {
		super.onCreate();
		locationManager = LocationManagerProxy.getInstance(this);
		// Asks for fixes with a 60 000 ms interval and a 15 m distance.
		locationManager.requestLocationData("lbs", 60 * 1000, 15, this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		LocationState.location = location;
		new UploadLocationTask(ApiClient.getInstance()).execute();
	}

	@Override
	public void onDestroy() {
		// Updates are removed before the proxy is destroyed, so no more callbacks reach this
		// service.
		locationManager.removeUpdates(this);
		locationManager.destroy();
		super.onDestroy();
	}
}
