package com.meltavio.redscarf.hxlibcode.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.meltavio.redscarf.hxlibcode.model.DefaultHXSDKModel;
import com.meltavio.redscarf.hxlibcode.model.HXSDKModel;

/**
 * Sets up the chat SDK for the app: the model with its settings, the notifier and the
 * notification click handler, and the connection listener that reports a conflict or a removed
 * account. Subclasses give the model, the handlers and what to do on those events.
 */
public abstract class HXSDKHelper {
	protected Context appContext;
	protected HXSDKModel hxModel;

	/**
	 * Called once, by the Application.
	 */
	public void onInit(Context context) {
		appContext = context;
		// The model is made first because debug mode is read from it right after the SDK starts.
		hxModel = createModel();
		// The SDK must be initialised before its chat options or listeners are touched below.
		EMChat.getInstance().init(context);
		EMChat.getInstance().setDebugMode(hxModel.isDebugMode());
		initHXOptions();
		initListener();
	}

	/**
	 * onInit calls this before anything else, so an implementation must not rely on hxModel or the
	 * SDK.
	 */
	protected abstract DefaultHXSDKModel createModel();

	protected abstract OnMessageNotifyListener getMessageNotifyListener();

	protected abstract OnNotificationClickListener getNotificationClickListener();

	protected abstract void onConnectionConflict();

	protected abstract void onCurrentAccountRemoved();

	public HXSDKModel getModel() {
		return hxModel;
	}

	protected void initHXOptions() {
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// Both handlers are fetched once, here, so a subclass must be ready to return them during
		// onInit.
		options.setNotifyText(getMessageNotifyListener());
		options.setOnNotificationClickListener(getNotificationClickListener());
	}

	protected void initListener() {
		// Every call adds a new listener, so calling this twice doubles the callbacks.
		EMChatManager.getInstance().addConnectionListener(new HXConnectionListener(this));
	}

	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}
}
