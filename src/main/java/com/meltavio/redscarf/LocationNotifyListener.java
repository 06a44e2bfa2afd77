/*
 * A BDNotifyListener whose onNotify does nothing with the location and radius it receives.
 */
package com.meltavio.redscarf;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class LocationNotifyListener extends BDNotifyListener {
    @Override
    public void onNotify(BDLocation location, float radius) {
    }
}
