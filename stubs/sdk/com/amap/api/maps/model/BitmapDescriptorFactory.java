// Stand-in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptorFactory); the real SDK can't run here.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
