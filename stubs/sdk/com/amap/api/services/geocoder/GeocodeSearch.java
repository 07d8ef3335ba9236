// Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeSearch); the real SDK can't run here.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StubPois;
import java.util.ArrayList;
import java.util.List;

/**
 * Geocoding over the stand-in's data file (see StubPois). A name that is a province, city or
 * district gives the centre of that area's POIs; otherwise the POIs whose name or address contains
 * it, one answer each. The result reaches the listener on the main looper with code 1000.
 */
public final class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int errorCode);

        void onGeocodeSearched(GeocodeResult result, int errorCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {}

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) { this.listener = listener; }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.locationName;
        List<StubPois.Entry> area = new ArrayList<>();
        List<GeocodeAddress> places = new ArrayList<>();
        // The matching runs on the calling thread, and StubPois.all() may read the data file here,
        // whereas the SDK does the lookup as a network request off that thread.
        for (StubPois.Entry e : StubPois.all()) {
            if (name.isEmpty() || !StubPois.inCity(e, query.city)) continue;
            if (StubPois.inCity(e, name)) area.add(e);
            else if (e.name.contains(name) || e.address.contains(name)) places.add(new GeocodeAddress(new LatLonPoint(e.lat, e.lng)));
        }
        List<GeocodeAddress> answers = new ArrayList<>();
        if (!area.isEmpty()) {
            double lat = 0, lng = 0;
            for (StubPois.Entry e : area) {
                lat += e.lat;
                lng += e.lng;
            }
            answers.add(new GeocodeAddress(new LatLonPoint(lat / area.size(), lng / area.size())));
        } else {
            answers.addAll(places);
        }
        final GeocodeResult result = new GeocodeResult(answers);
        // As with the real search, the listener set when the answer arrives gets it.
        main.post(() -> {
            OnGeocodeSearchListener target = listener;
            if (target != null) target.onGeocodeSearched(result, 1000);
        });
    }
}
