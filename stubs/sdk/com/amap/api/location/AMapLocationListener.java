// Stand-in for the AMap SDK (com.amap.api.location.AMapLocationListener); the real SDK can't run here.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
