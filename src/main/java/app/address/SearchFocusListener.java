/*
 * Focus listener that shows the search button only while the view it is attached to has focus. It
 * works on either AddressPickerView or SelectPoiActivity, chosen by which constructor was used.
 */
package app.address;

import android.view.View;
import android.widget.TextView;

import com.cyrivia.client.R;
import com.cyrivia.client.address.SelectPoiActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchFocusListener implements View.OnFocusChangeListener {
  public final int kind; // 0 = AddressPickerView, 1 = SelectPoiActivity
  public final Object target;

  // AddressPickerView ctor
  public SearchFocusListener(AddressPickerView av) {
    this.kind = 0;
    this.target = av;
  }

  // SelectPoiActivity ctor
  public SearchFocusListener(SelectPoiActivity a) {
    this.kind = 1;
    this.target = a;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    switch (kind) {
    case 0: {
      AddressPickerView pickerView = (AddressPickerView) target;
      Intrinsics.checkNotNullParameter(pickerView, "this$0");
      TextView searchButton = (TextView) pickerView.getContainerView().findViewById(R.id.address_search_btn);
      // 0 is View.VISIBLE and 8 is View.GONE, so the hidden button also gives up its layout space.
      searchButton.setVisibility(hasFocus ? 0 : 8);
      return;
    }

    default: {
      SelectPoiActivity poiActivity = (SelectPoiActivity) target;
      Intrinsics.checkNotNullParameter(poiActivity, "this$0");
      ((TextView) poiActivity.findViewById(R.id.address_search_btn)).setVisibility(hasFocus ? 0 : 8);
      return;
    }
    }
  }
}
