// Chat SDK replacement (small working in-process replacement of the com.easemob chat SDK): connection events.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
