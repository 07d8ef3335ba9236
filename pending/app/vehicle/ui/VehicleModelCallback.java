/*
 * Handles paged loading on the vehicle model screen. As a load-more callback it requests the next
 * page of either the full list or the keyword search. As a consumer it applies a loaded page or a
 * request error to the activity. Each request subscribes a pair of new instances of this class,
 * one for the page and one for the error, so the kind set at construction routes every call. The
 * presenter's listPage and searchPage are read to build the next request and are raised only after
 * a page arrives, so a failed request leaves them unchanged and the next load-more asks for the
 * same page again.
 */
package app.vehicle.ui;

import android.widget.TextView;

import com.cyrivia.client.R;
import com.cyrivia.client.vehicle.VehicleModelActivity;
import com.cyrivia.client.vehicle.model.NVehicleModelList;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import functions.ValueConsumer;
import mivara.CoroutineUtilsKt;
import listener.LoadMoreCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.network.ApiManager;
import observers.ConsumerPair;
import refresh.RefreshContainer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import toast.ToastUtils;

public final class VehicleModelCallback implements ValueConsumer, LoadMoreCallback {
    // As a consumer: 2, 4, 6, 8 take a loaded page, the other values take a request error.
    // As a load-more callback: 0 loads the next page of the full list, any other value the next search page.
    public final int kind;
    public final VehicleModelActivity activity;

    public VehicleModelCallback(VehicleModelActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object result) {
        switch (this.kind) {
            case 2: {
                NVehicleModelList list = (NVehicleModelList) result;
                // Appends to the full-list adapter and redraws every row, since
                // notifyDataSetChanged reports no ranges.
                activity.adapter.models.addAll(list.getModelList());
                activity.adapter.notifyDataSetChanged();
                TextView textView = (TextView) activity.findViewById(R.id.tv_empty);
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. The empty hint follows this
                // page alone: it shows when the page has no models, however many the adapter
                // already held.
                textView.setVisibility(list.getModelList().isEmpty() ? 0 : 8);
                return;
            }
            case 3: {
                Throwable error = (Throwable) result;
                ToastUtils.show(activity, error.getMessage());
                error.printStackTrace();
                return;
            }
            case 4: {
                NVehicleModelList list = (NVehicleModelList) result;
                // A first search page replaces any earlier search results instead of appending.
                // searchPage is not raised here because the search click already set it to 1, so
                // the next load-more asks for page 2.
                activity.searchResultAdapter.models.clear();
                activity.searchResultAdapter.models.addAll(list.getModelList());
                activity.searchResultAdapter.notifyDataSetChanged();
                TextView textView = (TextView) activity.findViewById(R.id.tv_empty);
                textView.setVisibility(list.getModelList().isEmpty() ? 0 : 8);
                return;
            }
            case 5: {
                Throwable error = (Throwable) result;
                ToastUtils.show(activity, error.getMessage());
                error.printStackTrace();
                return;
            }
            case 6: {
                NVehicleModelList list = (NVehicleModelList) result;
                // The size is read before addAll so the insert starts at the first new row: with
                // 20 rows held and 20 arriving, rows 20 to 39 are reported.
                int size = activity.searchResultAdapter.models.size();
                activity.searchResultAdapter.models.addAll(list.getModelList());
                activity.searchResultAdapter.notifyItemRangeInserted(size, list.getModelList().size());
                // Raised only after the rows are added, matching the searchPage + 1 that the
                // request used.
                activity.presenter.searchPage++;
                ((SmartRefreshLayout) activity.binding.searchResultRefreshLayout).i();
                return;
            }
            case 7: {
                Throwable error = (Throwable) result;
                ((SmartRefreshLayout) activity.binding.searchResultRefreshLayout).i();
                ToastUtils.show(activity, error.getMessage());
                error.printStackTrace();
                return;
            }
            case 8: {
                NVehicleModelList list = (NVehicleModelList) result;
                // Pages are requested 20 at a time, so a page with fewer than 20 models takes the
                // q() branch and a full page takes the i() branch.
                if (list.getModelList().size() < 20) {
                    ((SmartRefreshLayout) activity.binding.refreshLayout).q();
                } else {
                    ((SmartRefreshLayout) activity.binding.refreshLayout).i();
                }
                int size = activity.adapter.models.size();
                activity.adapter.models.addAll(list.getModelList());
                activity.adapter.notifyItemRangeInserted(size, list.getModelList().size());
                // If listPage was 1, the request asked for page 2; after this success listPage is
                // 2 and the next load-more asks for page 3.
                activity.presenter.listPage++;
                return;
            }
            default: {
                // Kind 9 and every kind without its own case land here, and the argument is cast
                // to Throwable.
                Throwable error = (Throwable) result;
                ((SmartRefreshLayout) activity.binding.refreshLayout).i();
                ToastUtils.show(activity, error.getMessage());
                error.printStackTrace();
                return;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshContainer refreshLayout) {
        switch (this.kind) {
            case 0: {
                VehicleModelPresenter presenter = activity.presenter;
                // The full list sends an empty keyword. subscribeOn(Schedulers.io()) runs the
                // request off the main thread, and observeOn(AndroidSchedulers.mainThread())
                // returns results to it, where the adapters and views are changed.
                CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getVehicleApi().getModelList(presenter.brand.getId(), presenter.category.getId(), presenter.series.getId(), presenter.listPage + 1, 20, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), activity)
                        .subscribe(new ConsumerPair<>(new VehicleModelCallback(activity, 8), new VehicleModelCallback(activity, 9)));
                return;
            }
            default: {
                VehicleModelPresenter presenter = activity.presenter;
                // Search pages reuse presenter.keyword stored by the search click instead of
                // reading the text field again, so edits made after the search do not change later
                // pages.
                CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getVehicleApi().getModelList(presenter.brand.getId(), presenter.category.getId(), presenter.series.getId(), presenter.searchPage + 1, 20, presenter.keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), activity)
                        .subscribe(new ConsumerPair<>(new VehicleModelCallback(activity, 6), new VehicleModelCallback(activity, 7)));
                return;
            }
        }
    }
}
