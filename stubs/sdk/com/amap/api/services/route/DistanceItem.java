// Stand-in for the AMap SDK (com.amap.api.services.route.DistanceItem); the real SDK can't run here.
package com.amap.api.services.route;

/** The distance from one origin to the destination. */
public final class DistanceItem {
    private final float distance;

    DistanceItem(float distance) { this.distance = distance; }

    /** Metres. */
    public float getDistance() { return distance; }
}
