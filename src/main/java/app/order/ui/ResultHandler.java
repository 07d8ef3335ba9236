/*
 * Activity-result callbacks for three screens, sharing one class with two untyped slots whose
 * meaning depends on kind, which each constructor fixes. Kind 0 copies the shop picker's result
 * into the order being confirmed and refreshes the receiver and shop labels. Kind 1 handles a
 * photo capture: it puts the saved file into the first photo slot, redraws that row, then runs an
 * RxJava chain bound to the activity's lifecycle. Kind 2 forwards the raw result and a host string
 * to the cart bridge.
 */
package app.order.ui;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrivia.client.R;
import com.cyrivia.client.cart.InstallationInfo;
import com.cyrivia.client.order.OrderBean;
import com.cyrivia.client.order.OrderConfirmActivity;
import com.cyrivia.client.shop.model.Shop;
import com.cyrivia.client.vehicle.AddVehicleActivity;
import com.cyrivia.client.web.CartBridge;

import camera.ErrorAction;
import app.handler.CallbackHandler;
import kotlin.jvm.internal.Intrinsics;
import mivara.CoroutineUtilsKt;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import app.runtime.ResultRouter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import toast.ToastUtils;
import app.vehicle.ui.VehicleAddCallback;

import java.io.File;

public final class ResultHandler implements ActivityResultCallback {
    // Selects the callback body: 0 install shop picked, 1 vehicle photo taken, 2 cart bridge result.
    public final int kind;
    /**
     * Holds the OrderBean, the output File or the CartBridge, depending on kind. The casts in
     * onActivityResult rely on the constructor that set kind.
     */
    public final Object first;
    /**
     * Holds the OrderConfirmActivity, the AddVehicleActivity or the host string, paired with
     * first.
     */
    public final Object second;

    @Override
    public final void onActivityResult(Object input) {
        switch (kind) {
            case 0:
                {
                    OrderBean orderBean = (OrderBean) first;
                    OrderConfirmActivity activity = (OrderConfirmActivity) second;
                    ActivityResult result = (ActivityResult) input;
                    int defaultFlag = OrderConfirmActivity.defaultFlag;
                    Intrinsics.checkNotNullParameter(orderBean, "$orderBean");
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // -1 is Activity.RESULT_OK. Any other code, such as a cancelled picker, leaves
                    // the order and the labels untouched.
                    if (result.getResultCode() == -1) {
                        Intent data = result.getData();
                        // checkNotNull throws if the returning screen sent no data or left out
                        // selectedShop or installationInfo, so a successful result must carry both
                        // extras.
                        Intrinsics.checkNotNull(data);
                        Parcelable selectedShop = data.getParcelableExtra("selectedShop");
                        Intrinsics.checkNotNull(selectedShop);
                        Shop shop = (Shop) selectedShop;
                        Intent data2 = result.getData();
                        Intrinsics.checkNotNull(data2);
                        Parcelable installationExtra = data2.getParcelableExtra("installationInfo");
                        Intrinsics.checkNotNull(installationExtra);
                        // The installation info and shop are stored on the order bean first,
                        // because the label text below is read back from the bean.
                        orderBean.setInstallationInfo((InstallationInfo) installationExtra);
                        orderBean.setInstallShop(shop);
                        // The shop id is kept on the activity as well as on the bean.
                        activity.setInstallShopId(shop.getId());
                        TextView userNameView = (TextView) activity.findViewById(R.id.tv_user_name);
                        InstallationInfo installationInfo = orderBean.getInstallationInfo();
                        Intrinsics.checkNotNull(installationInfo);
                        String name = installationInfo.getName();
                        InstallationInfo installationInfo2 = orderBean.getInstallationInfo();
                        Intrinsics.checkNotNull(installationInfo2);
                        // The name and the mobile number are joined by five spaces into one label.
                        userNameView.setText(name + "     " + installationInfo2.getMobile());
                        TextView shopNameView = (TextView) activity.findViewById(R.id.tv_repair_shop_name);
                        Shop installShop = orderBean.getInstallShop();
                        Intrinsics.checkNotNull(installShop);
                        shopNameView.setText(installShop.getName());
                    }
                    return;
                }
            case 1:
                {
                    File outputFile = (File) first;
                    AddVehicleActivity activity = (AddVehicleActivity) second;
                    Boolean success = (Boolean) input;
                    int requestCapture = AddVehicleActivity.REQUEST_CAPTURE;
                    Intrinsics.checkNotNullParameter(outputFile, "$outputFile");
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    Intrinsics.checkNotNullExpressionValue(success, "it");
                    // The Boolean result reports whether the capture succeeded. When it is false,
                    // a failure toast is shown and nothing else runs.
                    if (success) {
                        // Even after a successful capture the file is checked on disk. If it is
                        // missing, a toast is shown and both the adapter update and the upload
                        // chain are skipped.
                        if (!outputFile.exists()) {
                            ToastUtils.show(activity, "文件不存在");
                        } else {
                            AddVehicleActivity.PhotoListAdapter photoListAdapter = activity.adapter;
                            if (photoListAdapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            // Slot 0 of the photo list gets the new file and only row 0 is
                            // redrawn, so the capture replaces whatever was in the first slot.
                            photoListAdapter.items.get(0).path = outputFile;
                            RecyclerView.Adapter adapter = activity.adapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter.notifyItemChanged(0);
                            CallbackHandler callbackHandler = new CallbackHandler(outputFile, activity);
                            // The chain starts from CallbackHandler built with the file and
                            // activity, then applies ErrorAction.uploadFile and
                            // ResultRouter.VEHICLE_ACTION in that order via flatMap. The work runs
                            // on the IO scheduler, and VehicleAddCallback receives the outcome on
                            // the main thread.
                            Single callbackObservable = Single.create(callbackHandler);
                            ErrorAction errorAction = ErrorAction.uploadFile;
                            Single mappedObservable = callbackObservable.flatMap(errorAction);
                            ResultRouter resultRouter = ResultRouter.VEHICLE_ACTION;
                            CoroutineUtilsKt.bindToLifecycle(mappedObservable.flatMap(resultRouter)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), activity)
                                    .subscribe(new VehicleAddCallback(activity));
                        }
                    } else {
                        ToastUtils.show(activity, "拍照失败");
                    }
                    return;
                }
            default:
                // Kind 2 does no work itself: the bridge's static method receives the bridge, the
                // host string and the result unchanged.
                CartBridge.forwardAddressResult((CartBridge) first, (String) second, (ActivityResult) input);
                return;
        }
    }

    public ResultHandler(OrderBean orderBean, OrderConfirmActivity activity) {
        kind = 0;
        first = orderBean;
        second = activity;
    }

    /**
     * Kind 2 belongs to this cart bridge constructor and kind 1 to the file one below, so the
     * numbers do not follow the constructor order.
     */
    public ResultHandler(CartBridge cartBridge, String host) {
        kind = 2;
        first = cartBridge;
        second = host;
    }

    public ResultHandler(File outputFile, AddVehicleActivity activity) {
        kind = 1;
        first = outputFile;
        second = activity;
    }
}
