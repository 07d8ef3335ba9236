/*
 * Click handler for a city row on CitySelectActivity. It returns the bound City to the caller
 * under the extra key city with RESULT_OK (-1) and closes the screen. Both kinds behave the same
 * and differ only in the label passed to the null check.
 */
package app.address;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.cyrivia.client.address.City;
import com.cyrivia.client.address.CitySelectActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CityClickListener implements View.OnClickListener {
  public final int kind;
  public final CitySelectActivity activity;
  public final City city;

  public CityClickListener(CitySelectActivity a, City m, int which) {
    this.kind = which;
    this.activity = a;
    this.city = m;
  }

  @Override
  public final void onClick(View view) {
    CitySelectActivity selectActivity;
    City selectedCity;
    switch (kind) {
    case 0: {
      selectActivity = activity;
      selectedCity = city;
      Intrinsics.checkNotNullParameter(selectActivity, "this$0");
      Intrinsics.checkNotNullParameter(selectedCity, "$city");
      // The key city matches the extra that ActivityResultDispatcher kind 1 reads from the
      // returned Intent.
      selectActivity.setResult(-1, new Intent().putExtra("city", (Parcelable) selectedCity));
      selectActivity.finish();
      return;
    }

    default: {
      selectActivity = activity;
      selectedCity = city;
      Intrinsics.checkNotNullParameter(selectActivity, "this$0");
      Intrinsics.checkNotNullParameter(selectedCity, "$model");
      // finish runs after setResult, so the caller receives this City as soon as the screen
      // closes.
      selectActivity.setResult(-1, new Intent().putExtra("city", (Parcelable) selectedCity));
      selectActivity.finish();
      return;
    }
    }
  }
}
