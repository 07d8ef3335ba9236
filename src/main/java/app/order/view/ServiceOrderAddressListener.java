/*
 * Consumes three streams of ServiceOrderAddressDetailActivity, chosen by the action code. Code 0
 * receives a PoiItem and, if the address picker is bound, hides the detail view, shows the picker,
 * enables map scrolling and asks the picker to load nearby places; if it is not bound, only a
 * toast appears. Code 1 receives a Pair of the original and edited Address and either finishes the
 * activity or sends the changed fields to the address API, with AddressUpdateCallback taking the
 * result. Any other code undoes code 0: it shows the detail view with the received PoiItem, hides
 * the picker and locks map scrolling. The picker, the detail view and the map's scroll setting are
 * the state these branches share.
 */
package app.order.view;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.PoiItem;
import com.cyrivia.client.address.Address;
import com.cyrivia.client.order.serviceOrder.ServiceOrderAddressDetailActivity;

import app.address.AddressPickerView;
import androidx.core.os.ParcelCompat;
import app.network.ApiManager;
import toast.ToastUtils;
import io.reactivex.rxjava3.functions.Consumer;
import mivara.CoroutineUtilsKt;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.Pair;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class ServiceOrderAddressListener implements Consumer {

    public final ServiceOrderAddressDetailActivity activity;
    public final int action;

    public ServiceOrderAddressListener(ServiceOrderAddressDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (action) {
            case 0: {
                ServiceOrderAddressDetailActivity serviceOrderAddressDetailActivity = this.activity;
                PoiItem poiItem = (PoiItem) o;
                int i1 = ServiceOrderAddressDetailActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceOrderAddressDetailActivity, "this$0");
                AddressPickerView addressPickerView = serviceOrderAddressDetailActivity.selectAddressView;
                if (addressPickerView != null) {
                    // When the picker is not bound, the views and the map are left untouched. Only
                    // a toast saying the current location address cannot be obtained is shown.
                    if (!addressPickerView.bound) {
                        ToastUtils.show(serviceOrderAddressDetailActivity, "无法获取当前定位地址");
                    } else {
                        AddressSelectView goodsAdapter = serviceOrderAddressDetailActivity.addressDetailView;
                        if (goodsAdapter != null) {
                            // 8 is View.GONE and 0 is View.VISIBLE, so after this step only the
                            // picker is displayed.
                            goodsAdapter.setVisibility(8);

                            AddressPickerView addressPickerView1 = serviceOrderAddressDetailActivity.selectAddressView;
                            if (addressPickerView1 != null) {
                                addressPickerView1.setVisibility(0);

                                AMap aMap = serviceOrderAddressDetailActivity.aMap;
                                if (aMap == null) {
                                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("aMap");
                                    throw null;
                                }
                                // Scrolling is turned on while picking; the default branch turns
                                // it off again when returning to the detail view.
                                aMap.getUiSettings().setScrollGesturesEnabled(true);
                                AddressPickerView addressPickerView2 = serviceOrderAddressDetailActivity.selectAddressView;
                                if (addressPickerView2 != null) {
                                    // loadNearbyIfNeeded is called only after the picker is
                                    // visible and scrolling is on.
                                    addressPickerView2.loadNearbyIfNeeded();
                                    return;
                                }
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectAddressView");
                                throw null;
                            }
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectAddressView");
                            throw null;
                        }
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("addressDetailView");
                        throw null;
                    }
                    return;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectAddressView");
                throw null;
            }
            case 1: {
                ServiceOrderAddressDetailActivity activity = this.activity;
                Pair pair = (Pair) o;
                int i2 = ServiceOrderAddressDetailActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                Address backup = (Address) pair.component1();
                Address address = (Address) pair.component2();
                // getChangedFields diffs the original against the edited address. An empty result
                // closes the screen with no request. Otherwise the changed fields are computed
                // again as the body of updateAddress for this address id, and the original is
                // handed to AddressUpdateCallback along with the activity.
                if (AddressChanges.getChangedFields(backup, address).isEmpty()) {
                    activity.finish();
                } else {
                    // 访问更新地址的接口
                    CoroutineUtilsKt.bindToLifecycle(
                        ApiManager.INSTANCE.getAddressApi().updateAddress(address.getId(), AddressChanges.getChangedFields(backup, address))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                        activity
                    )
                    .subscribe(new AddressUpdateCallback(activity, backup));
                }
                return;
            }
            default: {
                ServiceOrderAddressDetailActivity serviceOrderAddressDetailActivity1 = this.activity;
                PoiItem poiItem1 = (PoiItem) o;
                int i3 = ServiceOrderAddressDetailActivity.REQUEST_CODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(serviceOrderAddressDetailActivity1, "this$0");
                AddressPickerView addressPickerView3 = serviceOrderAddressDetailActivity1.selectAddressView;
                if (addressPickerView3 != null) {
                    // Picker gone, detail visible: this is the reverse of the switch in case 0.
                    addressPickerView3.setVisibility(8);

                    AddressSelectView goodsAdapter1 = serviceOrderAddressDetailActivity1.addressDetailView;
                    if (goodsAdapter1 != null) {
                        goodsAdapter1.setVisibility(0);

                        AMap aMap1 = serviceOrderAddressDetailActivity1.aMap;
                        if (aMap1 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("aMap");
                            throw null;
                        }
                        // Scroll gestures are switched off while the detail view shows the chosen
                        // place.
                        aMap1.getUiSettings().setScrollGesturesEnabled(false);
                        AddressSelectView goodsAdapter2 = serviceOrderAddressDetailActivity1.addressDetailView;
                        if (goodsAdapter2 != null) {
                            // A null PoiItem throws here under the name "it", after the views have
                            // already been swapped and scrolling disabled.
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(poiItem1, "it");
                            goodsAdapter2.setPoiItem(poiItem1);
                            return;
                        }
                    }
                    // This is reached when either read of addressDetailView is null, so both cases
                    // report that name.
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("addressDetailView");
                    throw null;
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectAddressView");
                throw null;
            }
        }
    }
}
