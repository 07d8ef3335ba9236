// Stand-in for the AMap SDK (com.amap.api.services.route.DistanceSearch); the real SDK can't run here.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StubPois;
import java.util.ArrayList;
import java.util.List;

/**
 * Distance from each origin to the destination. Every type (0 straight line, 1 driving, ...) gets
 * the straight-line (haversine) distance, since no road network is at hand. The result reaches the
 * listener on the main looper: code 1000, or 1901 (invalid parameter) with a null result when the
 * query has no origin or no destination.
 */
public final class DistanceSearch {
    public interface OnDistanceSearchListener {
        void onDistanceSearched(DistanceResult result, int errorCode);
    }

    public static final class DistanceQuery {
        final List<LatLonPoint> origins = new ArrayList<>();
        LatLonPoint destination;
        int type = 1;

        public void addOrigins(LatLonPoint... points) {
            for (LatLonPoint p : points) origins.add(p);
        }

        public void setDestination(LatLonPoint destination) { this.destination = destination; }

        public int getType() { return type; }

        public void setType(int type) { this.type = type; }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnDistanceSearchListener listener;

    public DistanceSearch(Context context) {}

    public void setDistanceSearchListener(OnDistanceSearchListener listener) { this.listener = listener; }

    public void calculateRouteDistanceAsyn(DistanceQuery query) {
        DistanceResult result = null;
        int code = 1901;
        // The distances are worked out at once on the calling thread, and only the callback is
        // posted to the main looper, whereas the SDK gets them by a network request.
        if (!query.origins.isEmpty() && query.destination != null) {
            List<DistanceItem> items = new ArrayList<>();
            for (LatLonPoint o : query.origins) {
                items.add(new DistanceItem((float) StubPois.distanceMeters(o.getLatitude(), o.getLongitude(),
                        query.destination.getLatitude(), query.destination.getLongitude())));
            }
            result = new DistanceResult(items);
            code = 1000;
        }
        final DistanceResult answer = result;
        final int errorCode = code;
        main.post(() -> {
            OnDistanceSearchListener l = listener;
            if (l != null) l.onDistanceSearched(answer, errorCode);
        });
    }
}
