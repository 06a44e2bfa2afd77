/*
 * Plain stand-in for the Baidu location SDK's position alert listener (the SDK is a device, not
 * served): subclasses override onNotify.
 */
package com.baidu.location;

public abstract class BDNotifyListener {
    public void onNotify(BDLocation location, float distance) {
    }
}
