/*
 * Turns one location fix from the AMap location client into a PoiItem and hands it to an RxJava
 * Single emitter, or fails the emitter with a RuntimeException. The client's listener is cleared
 * before the result is inspected, so later fixes do not reach this instance.
 */
package app.location;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import io.reactivex.rxjava3.core.SingleEmitter;

public final class PoiLocationListener implements AMapLocationListener {
    /**
     * Each call to onLocationChanged signals this emitter once: onSuccess with the PoiItem, or an
     * error.
     */
    public final SingleEmitter callback;

    public PoiLocationListener(SingleEmitter callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationChanged(AMapLocation result) {
        //停止定位
        LocationHelper.locationClient.setLocationListener(null);
        // A null result and a nonzero error code are both reported as a RuntimeException; if
        // callback.tryOnError returns false the error is passed to RxJavaPlugins.onError instead.
        if (result == null) {
            RuntimeException e = new RuntimeException("result is null");
            if (!callback.tryOnError(e)) io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e);
            return;
        }
        if (result.getErrorCode() != 0) {
            //定位失败
            Log.e("LocationService", "location errorCode: " + result.getErrorCode());
            Log.e("LocationService", "location errorInfo: " + result.getErrorInfo());
            RuntimeException e =
                    new RuntimeException("errorCode: " + result.getErrorCode() + ", errorInfo: " + result.getErrorInfo());
            if (!callback.tryOnError(e)) io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(e);
            return;
        }
        String buildingId = result.getBuildingId();
        LatLonPoint point = new LatLonPoint(result.getLatitude(), result.getLongitude());
        // The building id serves as the PoiItem id and the street as its snippet; province, city
        // and area code are set afterward because the constructor does not take them.
        PoiItem item = new PoiItem(buildingId, point, result.getPoiName(), result.getStreet());
        item.setProvinceName(result.getProvince());
        item.setCityName(result.getCity());
        item.setAdCode(result.getAdCode());
        callback.onSuccess(item);
    }
}
