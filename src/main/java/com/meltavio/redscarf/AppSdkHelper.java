/*
 * Specializes the chat SDK helper for this app. It supplies the app's model, the new-message and
 * notification-click listeners, and a logout wrapper. It reacts to session problems by reopening
 * the main screen. createModel builds an AppSdkModel, and getAppModel and getModel read the model
 * back from the inherited hxModel field by cast. A connection conflict and an account removal both
 * start MainActivity with a boolean extra that tells it which case happened.
 */
package com.meltavio.redscarf;

import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.meltavio.redscarf.hxlibcode.controller.HXSDKHelper;
import com.meltavio.redscarf.hxlibcode.model.DefaultHXSDKModel;
import com.meltavio.redscarf.hxlibcode.model.HXSDKModel;

public class AppSdkHelper extends HXSDKHelper {

	protected AppSdkModel newAppModel() {
		Log.d("test", "create  PackageHXSDKModel");
		return new AppSdkModel(appContext);
	}

	public AppSdkModel getAppModel() {
		// The cast works only while hxModel holds the AppSdkModel built by createModel.
		return (AppSdkModel) hxModel;
	}

	@Override
	protected DefaultHXSDKModel createModel() {
		return newAppModel();
	}
	
	@Override
	protected OnMessageNotifyListener getMessageNotifyListener() {
		// 设置新消息通知回调
		return new MessageNotifier(this); 
	}
	
	@Override
	public HXSDKModel getModel() {
		return getAppModel();
	}
	
	@Override
	protected OnNotificationClickListener getNotificationClickListener() {
		return new NotificationClickHandler(this);
	}
	
	@Override
	protected void initHXOptions() {
		super.initHXOptions();
	}
	
	@Override
	public void logout(EMCallBack callback) {
		// The caller's callback is wrapped so the app model's state is cleared on success before
		// the caller is told.
		super.logout(new LogoutCallBack(this, callback));
	}

	@Override
	protected void onConnectionConflict() {
		Intent intent = new Intent(appContext, MainActivity.class);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("conflict", true);
		appContext.startActivity(intent);
	}

	@Override
	protected void onCurrentAccountRemoved() {
		Intent intent = new Intent(appContext, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("account_removed", true);
		appContext.startActivity(intent);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		IntentFilter callFilter = new IntentFilter(EMChatManager.getInstance().getIncomingVoiceCallBroadcastAction());
	}

}
