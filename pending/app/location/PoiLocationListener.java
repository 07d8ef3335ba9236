package app.location;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import zc.m_2;

/**
 * One-shot listener for a single location fix, turned into a PoiItem and passed to the callback;
 * failures go to the callback's error path.
 */
public final class PoiLocationListener implements AMapLocationListener {
    public final m_2 callback;

    public PoiLocationListener(m_2 callback) {
        this.callback = callback;
    }

    @Override
    public final void onLocationChanged(AMapLocation result) {
        //停止定位
        LocationHelper.locationClient.setLocationListener(null);
        // A null result and a nonzero error code are both reported as a RuntimeException; if
        // callback.c returns false the error is passed to rd.a_2.b instead.
        if (result == null) {
            RuntimeException e = new RuntimeException("result is null");
            if (!callback.c(e)) rd.a_2.b(e);
            return;
        }
        if (result.getErrorCode() != 0) {
            //定位失败
            Log.e("LocationService", "location errorCode: " + result.getErrorCode());
            Log.e("LocationService", "location errorInfo: " + result.getErrorInfo());
            RuntimeException e =
                    new RuntimeException("errorCode: " + result.getErrorCode() + ", errorInfo: " + result.getErrorInfo());
            if (!callback.c(e)) rd.a_2.b(e);
            return;
        }
        // The building id fills the PoiItem id slot, and the street fills its snippet slot.
        String buildingId = result.getBuildingId();
        LatLonPoint point = new LatLonPoint(result.getLatitude(), result.getLongitude());
        PoiItem item = new PoiItem(buildingId, point, result.getPoiName(), result.getStreet());
        item.setProvinceName(result.getProvince());
        item.setCityName(result.getCity());
        item.setAdCode(result.getAdCode());
        callback.b(item);
    }
}
