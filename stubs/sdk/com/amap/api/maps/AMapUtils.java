// Stand-in for the AMap SDK (com.amap.api.maps.AMapUtils); the real SDK can't run here.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.StubPois;

public final class AMapUtils {
    private AMapUtils() {}

    /** Straight-line (great-circle) distance in metres. */
    public static float calculateLineDistance(LatLng from, LatLng to) {
        return (float) StubPois.distanceMeters(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}
