/*
 * Click handler for two buttons on CitySelectActivity, chosen by kind. Kind 0 acts as back, and
 * any other kind returns the city of the current location as the screen's result.
 */
package app.address;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.cyrivia.client.address.City;
import com.cyrivia.client.address.CitySelectActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CitySelectClickListener implements View.OnClickListener {
  public final int kind;
  public final CitySelectActivity activity;

  public CitySelectClickListener(CitySelectActivity a, int which) {
    this.kind = which;
    this.activity = a;
  }

  @Override
  public final void onClick(View view) {
    CitySelectActivity selectActivity;
    switch (kind) {
    case 0: { // back
      selectActivity = activity;
      Intrinsics.checkNotNullParameter(selectActivity, "this$0");
      selectActivity.onBackPressed();
      return;
    }

    default: { // current location city
      selectActivity = activity;
      Intrinsics.checkNotNullParameter(selectActivity, "this$0");
      // The returned City is newly built and carries only a name; no other field is set.
      City city = new City();
      // currentPoiItem is lateinit, so a tap before the activity has set it throws.
      PoiItem currentPoiItem = selectActivity.currentPoiItem;
      if (currentPoiItem == null) {
        Intrinsics.throwUninitializedPropertyAccessException("currentPoiItem");
        throw null;
      }
      String cityName = currentPoiItem.getCityName();
      // A POI with a null city name throws here, before any result is set.
      Intrinsics.checkNotNullExpressionValue(cityName, "currentPoiItem.cityName");
      city.setName(cityName);
      // This uses the same city key and RESULT_OK as a tapped city row, so the caller handles both
      // the same way.
      selectActivity.setResult(-1, new Intent().putExtra("city", (Parcelable) city));
      selectActivity.finish();
      return;
    }
    }
  }
}
