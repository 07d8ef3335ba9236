/*
 * Rx Consumer for AddressPickerView, where kind selects the outcome it handles: nearby POIs,
 * search results, an editor action that starts a search, or an error. Kind 1 and the default
 * branch are identical error handlers. Each branch writes directly into the picker's views and
 * adapters.
 */
package app.address;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.cyrivia.client.R;

import java.util.List;

import toast.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PoiResultConsumer implements io.reactivex.rxjava3.functions.Consumer {
  public final int kind;
  public final AddressPickerView av;

  public PoiResultConsumer(AddressPickerView av, int mode) {
    this.kind = mode;
    this.av = av;
  }

  @Override
  public final void accept(Object o) {
    AddressPickerView pickerView;
    switch (kind) {
    case 0: { // nearby POIs loaded
      pickerView = av;
      List pois = (List) o;
      Intrinsics.checkNotNullParameter(pickerView, "this$0");
      Intrinsics.checkNotNullExpressionValue(pois, "it");
      // An empty list leaves the previous title text in place.
      if (!pois.isEmpty()) {
        ((TextView) pickerView.getContainerView().findViewById(R.id.poi_title))
                .setText(((PoiItem) pois.get(0)).getTitle());
      }

      // Items are replaced rather than merged, and nearbyLoaded becomes true even when the list is
      // empty.
      pickerView.nearbyAdapter.items.clear();
      pickerView.nearbyAdapter.items.addAll(pois);
      pickerView.nearbyAdapter.notifyDataSetChanged();
      pickerView.nearbyLoaded = true;
      return;
    }

    case 1: { // failure
      pickerView = av;
      Throwable error = (Throwable) o;
      Intrinsics.checkNotNullParameter(pickerView, "this$0");
      // The error's message text is shown as a toast, and the stack trace is then printed.
      ToastUtils.show(pickerView.getContext(), error.getMessage());
      error.printStackTrace();
      return;
    }

    case 2: { // editor action -> click the search button
      pickerView = av;
      // The emitted value is ignored, and performClick runs whatever click listener the search
      // button has.
      Intrinsics.checkNotNullParameter(pickerView, "this$0");
      ((TextView) pickerView.getContainerView().findViewById(R.id.address_search_btn)).performClick();
      return;
    }

    case 3: { // search results
      pickerView = av;
      List results = (List) o;
      Intrinsics.checkNotNullParameter(pickerView, "this$0");
      ((RecyclerView) pickerView.getContainerView().findViewById(R.id.search_result)).setVisibility(0);
      AddressPickerView.SearchResultAdapter sa = pickerView.searchResultAdapter;
      if (sa == null) {
        Intrinsics.throwUninitializedPropertyAccessException("searchResultAdapter");
        throw null;
      }

      Intrinsics.checkNotNullExpressionValue(results, "it");
      // clear followed by addAll replaces the previous results as a whole.
      sa.items.clear();
      sa.items.addAll(results);
      sa.notifyDataSetChanged();
      return;
    }

    default: { // failure
      pickerView = av;
      Throwable error = (Throwable) o;
      Intrinsics.checkNotNullParameter(pickerView, "this$0");
      ToastUtils.show(pickerView.getContext(), error.getMessage());
      error.printStackTrace();
      return;
    }
    }
  }
}
