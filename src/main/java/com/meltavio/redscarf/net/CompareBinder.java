/*
 * Binder that bound clients receive from the service; it holds the CompareServer that built it,
 * and getServer returns that server.
 */
package com.meltavio.redscarf.net;

import android.os.Binder;

public class CompareBinder extends Binder {

    final CompareServer server;

    public CompareBinder(CompareServer server) {
        this.server = server;
    }

    public CompareServer getServer() {
        return server;
    }


}
