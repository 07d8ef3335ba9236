// Stand-in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptor); the real SDK can't run here.
package com.amap.api.maps.model;

/** A marker icon; the stand-in only keeps the resource id it was made from. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }

    public int getResourceId() { return resourceId; }
}
