/*
 * Handles two click actions of the vehicle model screen: leaving it, or starting a keyword search.
 * A search hides the full list and the empty hint, shows the search result list, and resets the
 * presenter's search state. It then requests page 1, whose page and error go to
 * VehicleModelCallback kinds 4 and 5.
 */
package app.vehicle.ui;

import android.view.View;
import android.widget.TextView;

import com.cyrivia.base.widget.RoundedEditText;
import com.cyrivia.client.vehicle.VehicleModelActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import mivara.CoroutineUtilsKt;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.network.ApiManager;
import observers.ConsumerPair;
import io.reactivex.rxjava3.schedulers.Schedulers;
import text.StringUtils;
import app.viewbinding.ChatPanelBinding;

public final class VehicleModelSearchListener implements View.OnClickListener {
    // 0: navigate back, any other value: search with the entered keyword
    public final int kind;
    public final VehicleModelActivity activity;

    public VehicleModelSearchListener(VehicleModelActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                ChatPanelBinding binding = activity.binding;
                String keyword = ((RoundedEditText) binding.label).getEditableText().toString();
                // A keyword that StringUtils.isBlank rejects ends the click with no view change
                // and no request.
                if (StringUtils.isBlank(keyword)) {
                    return;
                }
                ((SmartRefreshLayout) binding.refreshLayout).setVisibility(8);
                ((SmartRefreshLayout) binding.searchResultRefreshLayout).setVisibility(0);
                ((TextView) binding.tvEmpty).setVisibility(8);
                VehicleModelPresenter presenter = activity.presenter;
                // These are stored before the request because later load-more requests build on
                // them: the next one asks for searchPage + 1 with this keyword.
                presenter.searchPage = 1;
                presenter.keyword = keyword;
                CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getVehicleApi().getModelList(presenter.brand.getId(), presenter.category.getId(), presenter.series.getId(), presenter.searchPage, 20, keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), activity)
                        .subscribe(new ConsumerPair<>(new VehicleModelCallback(activity, 4), new VehicleModelCallback(activity, 5)));
                return;
        }
    }
}
