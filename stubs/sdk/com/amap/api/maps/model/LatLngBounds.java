// Stand-in for the AMap SDK (com.amap.api.maps.model.LatLngBounds); the real SDK can't run here.
package com.amap.api.maps.model;

/** A rectangle given by its south-west and north-east corners. */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    @Override public String toString() { return "southwest=" + southwest + ", northeast=" + northeast; }
}
