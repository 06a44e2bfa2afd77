/*
 * Broadcast receiver for the map screen that turns two action strings into short toasts: a key
 * permission check failure and a network error. Other actions are ignored. The toasts use the
 * activity class's static appContext, not the receiving context.
 */
package com.meltavio.redscarf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * 构造广播监听类，监听 SDK key 验证以及网络异常广播
 */
public class MapErrorReceiver extends BroadcastReceiver {
	
	final BaiduMapActivity activity;
	
	public MapErrorReceiver(BaiduMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if (s.equals("permission check error")) {
			Toast.makeText(BaiduMapActivity.appContext,"key 验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置", Toast.LENGTH_SHORT).show();
		} else if (s.equals("network error")) {
			Toast.makeText(BaiduMapActivity.appContext,"网络出错", Toast.LENGTH_SHORT).show();
		}
	}
}
