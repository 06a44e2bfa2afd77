/*
 * On message 1, returns RESULT_OK with a submit extra of "ok" and closes this screen. The list
 * screen started it with request code 100.
 */
package com.meltavio.redscarf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class RidiculeHandler extends Handler {
	final ProductRidiculeActivity activity;
	
	RidiculeHandler(ProductRidiculeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Intent int_data = new Intent();// 实例化Intent对象
			int_data.putExtra("submit", "ok");// 向intent对象添加数据
			activity.setResult(Activity.RESULT_OK, int_data);// 设置返回数据并关闭此Activity
			activity.finish();
			break;

		default:
			break;
		}
	}
}
