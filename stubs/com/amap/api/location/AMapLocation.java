/*
 * Plain stand-in for the AMap location SDK's position (the SDK is a device, not served): a fix
 * that LocationManagerProxy fills from its setting.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(String provider) {
        super(provider);
    }
}
