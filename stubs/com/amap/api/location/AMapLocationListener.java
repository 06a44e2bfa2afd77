/*
 * Plain stand-in for the AMap location SDK's listener (the SDK is a device, not served).
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
