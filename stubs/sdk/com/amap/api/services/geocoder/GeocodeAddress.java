// Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeAddress); the real SDK can't run here.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** One geocoding answer: the point of the named place. */
public final class GeocodeAddress {
    private final LatLonPoint point;

    GeocodeAddress(LatLonPoint point) { this.point = point; }

    public LatLonPoint getLatLonPoint() { return point; }
}
