package com.meltavio.redscarf;

import android.content.Context;

import com.easemob.EMCallBack;
import com.velvovik.library.CustomApplication;

/**
 * The app's Application: sets up the chat SDK helper and holds the signed-in chat user's name and
 * nickname.
 */
public class RedScarfApplication extends CustomApplication {

    private static RedScarfApplication instance;

    public static String currentUserName = "";

    public static String currentUserNick = "";

    /**
     * The helper is created when the class loads, but it is initialised only in onCreate.
     */
    public static AppSdkHelper sdkHelper = new AppSdkHelper();

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the helper starts, so getInstance and getAppContext already work
        // during its init.
        instance = this;
        sdkHelper.onInit(this);
    }

    public static RedScarfApplication getInstance() {
        return instance;
    }

    /**
     * Usable only after onCreate; before that instance is null.
     */
    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Logs the chat user out; callback hears the end and may be null.
     */
    public void logout(EMCallBack callback) {
        // Passes straight to the helper, with the same callback, which may be null.
        sdkHelper.logout(callback);
    }
}
