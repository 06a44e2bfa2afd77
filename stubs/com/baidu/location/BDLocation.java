/*
 * Plain stand-in for the Baidu location SDK's position type (the SDK is a device, not served):
 * LocationNotifyListener only receives it.
 */
package com.baidu.location;

public class BDLocation {
}
