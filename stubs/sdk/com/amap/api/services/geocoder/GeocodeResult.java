// Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeResult); the real SDK can't run here.
package com.amap.api.services.geocoder;

import java.util.List;

public final class GeocodeResult {
    private final List<GeocodeAddress> addresses;

    GeocodeResult(List<GeocodeAddress> addresses) { this.addresses = addresses; }

    /** The answers, empty when nothing matched. */
    public List<GeocodeAddress> getGeocodeAddressList() { return addresses; }
}
