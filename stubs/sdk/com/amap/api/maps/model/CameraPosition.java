// Stand-in for the AMap SDK (com.amap.api.maps.model.CameraPosition); the real SDK can't run here.
package com.amap.api.maps.model;

/** Where the map camera looks: centre, zoom level (3..20), tilt and bearing. */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom, 0f, 0f);
    }

    @Override public String toString() { return "target=" + target + ", zoom=" + zoom; }
}
