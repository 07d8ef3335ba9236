/*
 * Drives the paged place lists of the POI picker screen: onLoadMore starts the next page request,
 * a nearby search for mode 0 and a keyword search otherwise, and accept handles what comes back.
 * Each request creates two more handlers, modes 4 and 5 for nearby results and errors and modes 7
 * and 8 for keyword results and errors. Each success handler advances a page counter on the
 * activity's presenter, so the next load asks for the following page. Pages hold 20 items, and a
 * shorter page marks its list as having no more data. Other modes fill the keyword list afresh
 * (3), append nearby items behind a header row (default), react to a chosen POI (6), or trigger
 * the search button (2).
 */
package app.address;

import android.widget.LinearLayout;
import android.widget.TextView;

import mivara.CoroutineUtilsKt;
import app.location.LocationHelper;
import app.network.ApiManager;
import toast.ToastUtils;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.cyrivia.client.R;
import com.cyrivia.client.address.SelectPoiActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

// One class for several SelectPoiActivity callbacks; mode picks which one runs.
public final class SelectPoiHandler implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, io.reactivex.rxjava3.functions.Consumer {
  /**
   * Accept and onLoadMore each switch on this value, and a value a method does not match falls to
   * that method's default branch.
   */
  public final int mode;
  public final SelectPoiActivity activity;

  @Override
  public void accept(Object object) {
    switch (this.mode) {
      // The emitted value is ignored, and the search runs through the search button's own click
      // handler.
      case 2: {
        final SelectPoiActivity baseActivity = this.activity;
        int index2 = SelectPoiActivity.NO_RESULT_CODE;
        ((TextView) baseActivity.findViewById(R.id.address_search_btn)).performClick();
        return;
      }
      // An empty result only shows a toast and leaves the list and panels as they were; otherwise
      // the keyword list is replaced and the result panel (0, visible) is shown in place of the
      // full result panel (8, gone).
      case 3: {
        final SelectPoiActivity selectPoiActivity8 = this.activity;
        final List list = (List) object;
        int index8 = SelectPoiActivity.NO_RESULT_CODE;
        if (list.isEmpty()) {
          ToastUtils.show(selectPoiActivity8, "\u6ca1\u6709\u641c\u7d22\u7ed3\u679c");
        } else {
          // The whole list changes, so the full-refresh notification follows the clear and addAll
          // rather than a range insert.
          selectPoiActivity8.searchResultAdapter.poiItems.clear();
          selectPoiActivity8.searchResultAdapter.poiItems.addAll(list);
          selectPoiActivity8.searchResultAdapter.notifyDataSetChanged();
          ((SmartRefreshLayout) selectPoiActivity8.findViewById(R.id.search_result_refresh_layout)).setVisibility(0);
          ((LinearLayout) selectPoiActivity8.findViewById(R.id.full_result)).setVisibility(8);
        }
        return;
      }
      case 4: {
        final SelectPoiActivity selectPoiActivity7 = this.activity;
        final List list = (List) object;
        int index7 = SelectPoiActivity.NO_RESULT_CODE;
        // A page shorter than the requested 20 ends paging for this list; for example 13 items
        // disables further load-more, while exactly 20 only stops the loading indicator.
        if (list.size() < 20) {
          ((SmartRefreshLayout) selectPoiActivity7.findViewById(R.id.refresh_layout)).finishLoadMoreWithNoMoreData();
        } else {
          ((SmartRefreshLayout) selectPoiActivity7.findViewById(R.id.refresh_layout)).finishLoadMore();
        }
        SelectedPoi selectedPoi6 = selectPoiActivity7.presenter;
        // Advanced even when the page is empty, because onLoadMore requests selectedIndex + 1; if
        // selectedIndex was 2, page 3 was requested, and after this line the next request asks for
        // page 4.
        selectedPoi6.selectedIndex++;
        if (!list.isEmpty()) {
          // The start position is read before appending, so the notification covers only the new
          // rows; with 25 existing rows and 20 new ones, the insert is 20 rows at position 25.
          final int i10 = selectPoiActivity7.addressAdapter.items.size();
          int n6 = list.size();
          final ArrayList<SelectionState> arrayList4 = new ArrayList<>(n6);
          for (PoiItem poiItem2 : (List<PoiItem>) list) {
            // Each POI is wrapped in a SelectionState built with 4, the same row kind the default
            // branch uses.
            SelectionState selectionState4 = new SelectionState(4);
            selectionState4.poiItem = poiItem2;
            arrayList4.add(selectionState4);
          }
          selectPoiActivity7.addressAdapter.items.addAll(arrayList4);
          // The range passed equals the number of rows added here, because this path
          // adds no header row.
          selectPoiActivity7.addressAdapter.notifyItemRangeInserted(i10, arrayList4.size());
        }
        return;
      }
      // A failed nearby page stops the loading indicator and shows the error, and it leaves
      // selectedIndex alone, so the next load-more asks for the same page again.
      case 5: {
        final SelectPoiActivity selectPoiActivity6 = this.activity;
        int index6 = SelectPoiActivity.NO_RESULT_CODE;
        ((SmartRefreshLayout) selectPoiActivity6.findViewById(R.id.refresh_layout)).finishLoadMore();
        ApiManager.INSTANCE.showError((Throwable) object);
        return;
      }
      // A newly chosen POI is recorded in LocationHelper and replaces the presenter with a new
      // SelectedPoi built from its point and city name, so later paging uses that object's
      // counters.
      case 6: {
        final SelectPoiActivity selectPoiActivity5 = this.activity;
        final PoiItem poiItem = (PoiItem) object;
        int index5 = SelectPoiActivity.NO_RESULT_CODE;
        LocationHelper.instance.setCurrentPoi(poiItem);
        String detail = poiItem.getCityName();
        String title = poiItem.getTitle();
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        selectPoiActivity5.presenter = new SelectedPoi(latLonPoint, detail);
        ((TextView) selectPoiActivity5.findViewById(R.id.address_city_name)).setText((CharSequence) detail);
        ((TextView) selectPoiActivity5.findViewById(R.id.address_current_location)).setText((CharSequence) title);
        ((TextView) selectPoiActivity5.findViewById(R.id.address_city_name)).setOnClickListener(new PoiClickListener(selectPoiActivity5, poiItem, 1));
        selectPoiActivity5.loadPoiList();
        selectPoiActivity5.searchNearbyPois();
        return;
      }
      // The keyword list's paging uses search_result_refresh_layout, while nearby paging uses
      // refresh_layout.
      case 7: {
        final SelectPoiActivity selectPoiActivity4 = this.activity;
        final List list = (List) object;
        int index4 = SelectPoiActivity.NO_RESULT_CODE;
        if (list.size() < 20) {
          ((SmartRefreshLayout) selectPoiActivity4.findViewById(R.id.search_result_refresh_layout)).finishLoadMoreWithNoMoreData();
        } else {
          ((SmartRefreshLayout) selectPoiActivity4.findViewById(R.id.search_result_refresh_layout)).finishLoadMore();
        }
        SelectedPoi selectedPoi7 = selectPoiActivity4.presenter;
        // pageSize serves as the keyword page counter: onLoadMore requests pageSize + 1, and this
        // advances it once the reply arrives, even an empty one.
        selectedPoi7.pageSize++;
        if (!list.isEmpty()) {
          // No header row is added on this path, so the inserted count is exactly list.size().
          final int i6 = selectPoiActivity4.searchResultAdapter.poiItems.size();
          selectPoiActivity4.searchResultAdapter.poiItems.addAll(list);
          selectPoiActivity4.searchResultAdapter.notifyItemRangeInserted(i6, list.size());
        }
        return;
      }
      // A failed keyword page stops the loading indicator and shows the error, and pageSize is not
      // advanced, so a retry asks for the same page.
      case 8: {
        final SelectPoiActivity selectPoiActivity9 = this.activity;
        int index9 = SelectPoiActivity.NO_RESULT_CODE;
        ((SmartRefreshLayout) selectPoiActivity9.findViewById(R.id.search_result_refresh_layout)).finishLoadMore();
        ApiManager.INSTANCE.showError((Throwable) object);
        return;
      }
      // Nearby results are appended behind one header row; with 3 existing rows and 5 POIs, the
      // header lands at 3, the POIs at 4 through 8, and the insert of 6 rows starts at 3.
      default: {
        final SelectPoiActivity selectPoiActivity10 = this.activity;
        final List result = (List) object;
        int index10 = SelectPoiActivity.NO_RESULT_CODE;
        if (result.isEmpty()) {
          ToastUtils.show(selectPoiActivity10, "\u6ca1\u6709\u641c\u7d22\u7ed3\u679c");
        } else {
          final int i5 = selectPoiActivity10.addressAdapter.items.size();
          // The header is added before the POI rows, so it sits directly above them.
          selectPoiActivity10.addressAdapter.items.add(SelectionState.STATE_MULTIPLE);
          int n5 = result.size();
          final ArrayList<SelectionState> arrayList3 = new ArrayList<>(n5);
          for (PoiItem poiItem : (List<PoiItem>) result) {
            SelectionState selectionState5 = new SelectionState(4);
            selectionState5.poiItem = poiItem;
            arrayList3.add(selectionState5);
          }
          selectPoiActivity10.addressAdapter.items.addAll(arrayList3);
          // the extra item counts the header added above
          selectPoiActivity10.addressAdapter.notifyItemRangeInserted(i5, arrayList3.size() + 1);
        }
        return;
      }
    }
  }

  @Override
  public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    switch (this.mode) {
      case 0: {
        final SelectPoiActivity selectPoiActivity3 = this.activity;
        int index3 = SelectPoiActivity.NO_RESULT_CODE;
        final SelectedPoi selectedPoi = selectPoiActivity3.presenter;
        LocationHelper instance2 = LocationHelper.instance;
        LatLonPoint latLonPoint2 = new LatLonPoint(selectedPoi.point.getLatitude(), selectedPoi.point.getLongitude());
        // The page after the last one received; selectedIndex 2 requests page 3 of 20 items.
        int nextPage = selectedPoi.selectedIndex + 1;
        LocationHelper.PageParams.Companion companion = LocationHelper.PageParams.Companion;
        LocationHelper.PageParams.Companion companion1 = LocationHelper.PageParams.Companion;
        io.reactivex.rxjava3.core.Single bindToLifecycleMaybe2 = CoroutineUtilsKt.bindToLifecycle(
            instance2.searchNearby(latLonPoint2, LocationHelper.PageParams.getNextParams(LocationHelper.PageParams.DEFAULT, 0, 20, nextPage, 1)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()),
            selectPoiActivity3);
        // Results go to mode 4 and failures to mode 5 of this class.
        SelectPoiHandler onSuccess = new SelectPoiHandler(selectPoiActivity3, 4);
        SelectPoiHandler onError = new SelectPoiHandler(selectPoiActivity3, 5);
        // The work runs on the IO scheduler, and results are delivered on the main thread.
        bindToLifecycleMaybe2.subscribe(onSuccess, onError);
        return;
      }
      default: {
        final SelectPoiActivity selectPoiActivity2 = this.activity;
        int index2 = SelectPoiActivity.NO_RESULT_CODE;
        SelectedPoi selectedPoi3 = selectPoiActivity2.presenter;
        LocationHelper instance = LocationHelper.instance;
        String detail = selectedPoi3.detail;
        String title = selectedPoi3.title;
        // The presenter's detail and title are the keyword search inputs, and the next page is
        // pageSize + 1.
        int nextPage = selectedPoi3.pageSize + 1;
        LocationHelper.PageParams.Companion companion = LocationHelper.PageParams.Companion;
        LocationHelper.PageParams.Companion companion1 = LocationHelper.PageParams.Companion;
        io.reactivex.rxjava3.core.Single bindToLifecycleMaybe = CoroutineUtilsKt.bindToLifecycle(
            instance.searchByKeyword(detail, title, LocationHelper.PageParams.getNextParams(LocationHelper.PageParams.DEFAULT, 0, 20, nextPage, 1)).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()),
            selectPoiActivity2);
        // Results go to mode 7 and failures to mode 8.
        SelectPoiHandler onSuccess = new SelectPoiHandler(selectPoiActivity2, 7);
        SelectPoiHandler onError = new SelectPoiHandler(selectPoiActivity2, 8);
        bindToLifecycleMaybe.subscribe(onSuccess, onError);
        return;
      }
    }
  }

  public SelectPoiHandler(SelectPoiActivity selectPoiActivity, int i2) {
    this.mode = i2;
    this.activity = selectPoiActivity;
  }
}
