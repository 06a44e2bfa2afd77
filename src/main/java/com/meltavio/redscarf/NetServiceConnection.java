/*
 * Receives the main activity's binding to the network service and reaches the server through
 * CompareBinder. The cast requires the bound service to return a CompareBinder.
 */
package com.meltavio.redscarf;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.meltavio.redscarf.net.CompareBinder;

class NetServiceConnection implements ServiceConnection {
	final MainActivity activity;
	NetServiceConnection(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		CompareBinder binder = (CompareBinder) service;
		binder.getServer();
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
}
