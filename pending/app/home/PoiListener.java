/*
 * Routes home-screen events to a HomeFragment, with one class serving several roles chosen by the
 * kind given at construction. As an Rx Consumer it handles a picked POI, a location error, a
 * reload flag, or a Pair carrying a POI. As a LiveData Observer it handles a count, a confirm
 * dialog trigger, or a new shop type. As refresh and load-more listener it reloads the main data
 * or requests the next shop page. Each branch casts its input to the type its kind expects, so a
 * listener wired with the wrong kind fails with a ClassCastException.
 */
package app.home;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.listener.ClickActionListener;
import app.listener.DialogNegativeListener;
import app.location.LocationHelper;
import app.network.ApiManager;
import com.amap.api.services.core.PoiItem;
import com.cyrivia.client.widget.CountedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import mivara.CoroutineUtilsKt;
import app.widget.ConfirmDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import rxfunctions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Pair;
import toast.ToastUtils;

public final class PoiListener implements Observer<Object>, Consumer, OnRefreshListener, OnLoadMoreListener {

    /**
     * Selects the branch taken in accept and onChanged; onRefresh and onLoadMore ignore it.
     */
    public final int kind;
    public final HomeFragment owner;

    public PoiListener(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        owner.loadMain();
    }

    @Override
    public void accept(Object it) {
        switch (kind) {
            case 1: {
                PoiItem poi = (PoiItem) it;
                ((TextView) owner.binding.f).setText(poi.getTitle());
                LocationHelper.INSTANCE.selectPoi(poi);
                return;
            }
            case 2: {
                // Failed to obtain the current location
                Throwable error = (Throwable) it;
                ToastUtils.show(owner.requireContext(), "定位失败");
                error.printStackTrace();
                return;
            }
            case 3:
            case 4: {
                // Kinds 3 and 4 share this branch: only true reloads, false does nothing, and a
                // null value throws when unboxed.
                Boolean loaded = (Boolean) it;
                if (loaded) owner.loadMain();
                return;
            }
            default: {
                // Any kind other than 1 to 4, including 0, lands here; the Pair's second element
                // must be a PoiItem, whose title is shown.
                Pair pair = (Pair) it;
                ((SmartRefreshLayout) owner.binding.h).h();
                ((TextView) owner.binding.f).setText(((PoiItem) pair.second).getTitle());
                return;
            }
        }
    }

    @Override
    public void onChanged(Object it) {
        switch (kind) {
            case 0: {
                ((CountedImageView) owner.binding.d).setCount((Integer) it);
                return;
            }
            case 7: {
                Context context = owner.requireContext();
                // The positive button is handed to ClickActionListener together with the fragment,
                // and the negative listener gets code 6.
                final ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setTitle("温馨提示");
                dialog.setContent("您还没有车辆信息\n先去添加车辆信息吧");
                dialog.setPositiveButton("添加车辆信息", new ClickActionListener(dialog, owner));
                // Cancelable and the negative listener are set on the dialog's config object, and
                // must be set before show is called.
                ConfirmDialog.Config config = dialog.config;
                config.cancelable = true;
                config.negativeListener = new DialogNegativeListener(dialog, 6);
                dialog.show();
                return;
            }
            default: {
                // A new shop type restarts paging: page goes back to 1 and loadShops(true) fetches
                // the first page for that type.
                Integer shopType = (Integer) it;
                owner.shopType = shopType;
                ((SmartRefreshLayout) owner.binding.h).B(false);
                owner.page = 1;
                owner.loadShops(true);
                return;
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        String type;
        // Maps the fragment's shop type to the category string sent to the API; 0 and any value
        // outside 1 to 3 send an empty string, the default label falling into case 0.
        switch (owner.shopType) {
            default:
            case 0:
                type = "";
                break;
            case 1:
                type = "重卡";
                break;
            case 2:
                type = "挖掘机";
                break;
            case 3:
                type = "装载机";
                break;
        }
        // Requests page owner.page + 1 with 10 items without changing owner.page here; the call
        // runs on the io scheduler, delivers on the main thread, is tied to the fragment's
        // lifecycle, and hands the result to ShopLoadCallback.
        CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getMainApi().getShops(owner.page + 1, 10, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), owner)
                .subscribe(new ShopLoadCallback(owner, owner.requireContext()));
    }
}
