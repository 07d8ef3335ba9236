// Stand-in for the AMap SDK: not an AMap class, the shared POI data of the stand-in (the real SDK can't run here).
package com.amap.api.services.core;

import com.google.gson.Gson;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * The POIs that the stand-in's searches, geocoder and location client answer from: the resource
 * /amap/pois.json (stubs/sdk/amap/pois.json), a JSON array of {@link Entry}, read once with Gson.
 */
public final class StubPois {
    /** One POI of pois.json. */
    public static final class Entry {
        public String id, name, address, type;
        public String province, provinceCode, city, cityCode, district, adCode;
        public double lat, lng;

        public PoiItem toPoiItem(int distance) {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), name, address);
            item.provinceName = province;
            item.cityName = city;
            item.adName = district;
            item.adCode = adCode;
            item.distance = distance;
            return item;
        }
    }

    private static List<Entry> entries;

    private StubPois() {}

    public static synchronized List<Entry> all() {
        if (entries == null) {
            InputStream in = StubPois.class.getResourceAsStream("/amap/pois.json");
            if (in == null) throw new IllegalStateException("AMap stand-in: resource /amap/pois.json not on the class path");
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                entries = Arrays.asList(new Gson().fromJson(reader, Entry[].class));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("AMap stand-in: cannot read /amap/pois.json", e);
            }
        }
        return entries;
    }

    /** Whether the entry lies in the city given by name ("上海" or "上海市"), city code ("021") or adcode. */
    public static boolean inCity(Entry e, String city) {
        if (city == null || city.isEmpty()) return true;
        String c = trimSuffix(city);
        return trimSuffix(e.city).equals(c) || trimSuffix(e.district).equals(c) || trimSuffix(e.province).equals(c)
                || city.equals(e.cityCode) || city.equals(e.adCode) || city.equals(e.provinceCode)
                || city.equals(e.adCode.substring(0, 4) + "00");
    }

    private static String trimSuffix(String name) {
        return name.length() > 2 && "省市区县".indexOf(name.charAt(name.length() - 1)) >= 0
                ? name.substring(0, name.length() - 1) : name;
    }

    /** The entry nearest to the point, or null when none lies within maxMeters. */
    public static Entry nearest(double lat, double lng, double maxMeters) {
        Entry best = null;
        double bestDistance = maxMeters;
        for (Entry e : all()) {
            double d = distanceMeters(lat, lng, e.lat, e.lng);
            if (d <= bestDistance) {
                best = e;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Haversine distance in metres on a sphere of radius 6371 km. */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
