/*
 * Turns the result of a map distance search into a marker at the given coordinates whose info
 * window shows the distance. The holder's current marker is removed first, and the new one is
 * stored back on the holder, so the map keeps a single distance marker.
 */
package app.order.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;

import kotlin.jvm.internal.Intrinsics;

// Replaces the map marker with one showing the remaining distance once the search succeeds.
public final class DistanceSearchListener implements DistanceSearch.OnDistanceSearchListener {
        public final OrderMapView map;
        /**
         * These are the coordinates where the new marker is placed, given at construction time.
         */
        public final double latitude;
        public final double longitude;

        public DistanceSearchListener( OrderMapView distanceMapHolder, double latitude, double longitude) {
            this.map = distanceMapHolder;
            this.latitude = latitude;
            this.longitude = longitude;
        }
        public final void onDistanceSearched(DistanceResult distanceResult, int errorCode) {
            OrderMapView distanceMapHolder =this.map;
            double latitude = this.latitude;
            double longitude =this.longitude;
            Intrinsics.checkNotNullParameter(distanceMapHolder, "this$0");
            // Only error code 1000 leads to a marker update, and any other code leaves the map as
            // it was.
            if (errorCode == 1000) {

                // Only the first result is read, so a result with an empty list would throw here.
                DistanceItem distanceItem = distanceResult.getDistanceResults().get(0);
                float distance = distanceItem.getDistance();
                String stringBuilder;
                // Distances above 1000 are shown in kilometres as a float, so 2500 becomes
                // "2.5km", while 1000 or less keeps metres, so 800 becomes "800.0m".
                if (distance > ((float) 1000)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(distance / 1000);
                    sb.append("km");
                    stringBuilder = sb.toString();
                } else {
                    stringBuilder = distance + "m";
                }
                // Removes the previous marker so that repeated searches do not leave old markers
                // behind.
                Marker marker = distanceMapHolder.marker;
                if (marker != null) {
                    Intrinsics.checkNotNull(marker);
                    marker.remove();
                }
                AMap aMap = distanceMapHolder.aMap;
                if (aMap != null) {
                    Marker addMarker = aMap.addMarker(((MarkerOptions)((MarkerOptions)((MarkerOptions)new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(2131165488)))
                            .position(new LatLng(latitude, longitude)))
                            .title("定位中"))
                            .snippet(Intrinsics.stringPlus("距离您还有", stringBuilder)));
                    // The new marker is stored so that the next result can remove it.
                    distanceMapHolder.marker = addMarker;
                    Intrinsics.checkNotNull(addMarker);
                    addMarker.showInfoWindow();
                    return;
                }
                // A null map raises this exception, and no marker is added.
                Intrinsics.throwUninitializedPropertyAccessException("aMap");
            }
        }
}
