/*
 * Receives the main activity's binding to the location service and reaches the service through
 * LocationBinder. The cast requires the bound service to return a LocationBinder.
 */
package com.meltavio.redscarf;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class LocationServiceConnection implements ServiceConnection {
	final MainActivity activity;
	
	LocationServiceConnection(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		LocationBinder binder = (LocationBinder) service;
		binder.getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}

}
