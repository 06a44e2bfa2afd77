package com.velvovik.library;

/**
 * Told when the application's screens come to the foreground or all leave it.
 */
public interface ActivityStateListener {
    /**
     * foreground is true when a screen comes forward and false once none is left.
     */
    void onActivityStateChanged(boolean foreground);
}
