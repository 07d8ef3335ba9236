// Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeQuery); the real SDK can't run here.
package com.amap.api.services.geocoder;

/** A place name to locate, optionally within a city (name, city code or adcode). */
public final class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName == null ? "" : locationName;
        this.city = city == null ? "" : city;
    }
}
