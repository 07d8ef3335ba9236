// Stand-in for the AMap SDK (com.amap.api.location.AMapLocationClient); the real SDK can't run here.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.StubPois;

/**
 * Reports the position given by the system property stub.location = "lat,lng" (e.g.
 * "31.2304,121.4737"): each startLocation() delivers one AMapLocation to the listener on the main
 * looper. Province, city, adcode, street and POI name come from the nearest POI of the data file
 * within 50 km (see StubPois), each overridable by stub.location.province / .city / .adcode /
 * .street / .poi. Without the property (or with a malformed one) it reports error 13, the real
 * client's "no fix" failure.
 */
public class AMapLocationClient {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {}

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }

    /**
     * Each call reports once; the real client, unless set to locate once, keeps reporting at its
     * interval until stopLocation.
     */
    public void startLocation() {
        main.post(() -> {
            AMapLocationListener l = listener;
            if (l != null) l.onLocationChanged(locate());
        });
    }

    private static AMapLocation locate() {
        AMapLocation loc = new AMapLocation("lbs");
        String setting = System.getProperty("stub.location", "").trim();
        String[] parts = setting.split(",");
        try {
            if (parts.length != 2) throw new NumberFormatException();
            loc.setLatitude(Double.parseDouble(parts[0].trim()));
            loc.setLongitude(Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            loc.errorCode = 13;
            loc.errorInfo = "location failed: no GPS, Wi-Fi or cell fix (AMap stand-in: set -Dstub.location=lat,lng"
                    + (setting.isEmpty() ? "" : ", got '" + setting + "'") + ")";
            return loc;
        }
        StubPois.Entry near = StubPois.nearest(loc.getLatitude(), loc.getLongitude(), 50_000);
        loc.province = System.getProperty("stub.location.province", near == null ? "" : near.province);
        loc.city = System.getProperty("stub.location.city", near == null ? "" : near.city);
        loc.adCode = System.getProperty("stub.location.adcode", near == null ? "" : near.adCode);
        loc.street = System.getProperty("stub.location.street", near == null ? "" : near.address);
        loc.poiName = System.getProperty("stub.location.poi", near == null ? "" : near.name);
        return loc;
    }
}
