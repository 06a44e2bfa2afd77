package com.velvovik.library;

import android.content.Context;

import com.velvovik.library.data.AccountInfoData;

/**
 * The app's client of its server as the library sees it: the app's client registers itself here
 * when it is created, and the library's sync and push code reach the signed-in account and the
 * push binding through it.
 */
public abstract class HttpEngine {
    /**
     * Set by the most recent subclass constructor and null until one runs; a later instance
     * replaces an earlier one.
     */
    private static HttpEngine instance;

    protected HttpEngine() {
        instance = this;
    }

    /**
     * Returns null while no subclass has been constructed.
     */
    public static HttpEngine getInstance() {
        return instance;
    }

    public abstract AccountInfoData getAccountInfo();

    /**
     * Binds this device to the push service again, for a binding that failed.
     */
    public abstract void bindPush(Context context);
}
