/*
 * Global mutable state holding the last known location and the work status as a WorkStatus
 * ordinal, starting as FREE.
 */
package com.meltavio.redscarf.util;

import com.amap.api.location.AMapLocation;

public class LocationState {
    public static AMapLocation location = null;
    public static int workStatus = WorkStatus.FREE.ordinal();
}
