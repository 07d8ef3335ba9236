/*
 * Stateless singleton taking the result of a POI-picking screen: results other than RESULT_OK are
 * ignored, otherwise the PoiItem under the poi extra becomes the selection in LocationHelper.
 */
package app.home;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.address.IntentExtras;
import app.location.LocationHelper;
import com.amap.api.services.core.PoiItem;

public final class PoiPickResultCallback implements ActivityResultCallback<ActivityResult> {
    public static final PoiPickResultCallback INSTANCE = new PoiPickResultCallback();

    @Override
    public void onActivityResult(ActivityResult it) {
        if (it.getResultCode() != Activity.RESULT_OK) return;
        PoiItem poi = (PoiItem) IntentExtras.requireParcelableExtra(it.getData(), "poi");
        LocationHelper.INSTANCE.selectPoi(poi);
    }
}
