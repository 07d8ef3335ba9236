package app.listener3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import app.listener2.SkuPickerDialog;
import app.network.ApiManager;
import app.trtc.CallUsage;
import app.util.ViewClickUtils;
import app.vehicle.ui.VehicleSaveConsumer;
import app.wallet.BillingListFragment;
import com.cyrivia.client.MainActivity;
import com.cyrivia.client.goods.Goods;
import com.cyrivia.client.trtc.TRTCCallingActivity;
import com.cyrivia.client.vehicle.AddVehicleActivity;
import com.cyrivia.client.vehicle.SettingRemindActivity;
import com.cyrivia.client.vehicle.Vehicle;
import com.cyrivia.client.vehicle.VehicleBrandActivity;
import com.cyrivia.client.vehicle.VehicleDetailActivity;
import com.cyrivia.client.vehicle.VehicleManagementActivity;
import com.cyrivia.client.vehicle.VehicleModelActivity;
import com.cyrivia.client.vehicle.model.VehicleBrand;
import com.cyrivia.client.vehicle.model.VehicleCategory;
import com.cyrivia.client.vehicle.model.VehicleModel;
import com.cyrivia.client.vehicle.model.VehicleSeries;
import com.cyrivia.client.wallet.EarningDetailsActivity;
import com.cyrivia.client.wallet.MyRedPacketActivity;
import com.cyrivia.client.wallet.MyRedPacketFailureActivity;
import com.cyrivia.client.wallet.recharge.RechargeActivity;
import com.cyrivia.client.wallet.walletApi.BillingDetails;
import com.cyrivia.client.wallet.walletApi.RedPicket;
import com.cyrivia.client.web.WebActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.dialog.PictureCustomDialog;

import app.widget.ConfirmDialog;
import mivara.CoroutineUtilsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import toast.ToastUtils;

import java.util.ArrayList;

/**
 * One click listener shared by many screens. Each constructor fixes an action code from 0 to 13
 * and stores two objects whose types depend on that code. onClick switches on the code and casts
 * owner and data back to the types that constructor took. For that reason the three fields must
 * always be set together by a constructor, and a new case needs both a matching constructor and a
 * matching branch.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; each constructor assigns its own constant.
     */
    public final int action;
    /**
     * The screen, holder, launcher, dialog or function the click acts on; its runtime type is
     * fixed by action.
     */
    public final Object owner;
    /**
     * The item or second object the click works with; its runtime type is also fixed by action.
     */
    public final Object data;

    public ActionClickListener(BillingListFragment fragment, BillingDetails billingDetails) {
        this.action = 8;
        this.owner = fragment;
        this.data = billingDetails;
    }

    public ActionClickListener(VehicleModelActivity vehicleModelActivity, VehicleModel vehicleModel) {
        this.action = 7;
        this.owner = vehicleModelActivity;
        this.data = vehicleModel;
    }

    public ActionClickListener(VehicleManagementActivity vehicleManagementActivity, Vehicle vehicle) {
        this.action = 6;
        this.owner = vehicleManagementActivity;
        this.data = vehicle;
    }

    public ActionClickListener(ActivityResultLauncher activityResultLauncher, VehicleDetailActivity vehicleDetailActivity) {
        this.action = 5;
        this.owner = activityResultLauncher;
        this.data = vehicleDetailActivity;
    }

    public ActionClickListener(ActivityResultLauncher activityResultLauncher, SettingRemindActivity settingRemindActivity) {
        this.action = 4;
        this.owner = activityResultLauncher;
        this.data = settingRemindActivity;
    }

    public ActionClickListener(AddVehicleActivity addVehicleActivity, AddVehicleActivity.ModelItem modelItem) {
        this.action = 3;
        this.owner = addVehicleActivity;
        this.data = modelItem;
    }

    public ActionClickListener(Function1 listener, View view) {
        this.action = 2;
        this.owner = listener;
        this.data = view;
    }

    public ActionClickListener(FeedDetailAdapter.GoodsHolder goodsHolder, Goods goods) {
        this.action = 0;
        this.owner = goodsHolder;
        this.data = goods;
    }

    public ActionClickListener(FeedDetailAdapter feedDetailAdapter, Goods goods) {
        this.action = 1;
        this.owner = feedDetailAdapter;
        this.data = goods;
    }

    public ActionClickListener(MyRedPacketActivity.RedPacketViewHolder redPacketViewHolder, RedPicket redPicket) {
        this.action = 10;
        this.owner = redPacketViewHolder;
        this.data = redPicket;
    }

    public ActionClickListener(MyRedPacketActivity myRedPacketActivity, RedPicket redPicket) {
        this.action = 9;
        this.owner = myRedPacketActivity;
        this.data = redPicket;
    }

    public ActionClickListener(MyRedPacketFailureActivity.RedPacketFailureViewHolder redPacketFailureViewHolder, RedPicket redPicket) {
        this.action = 11;
        this.owner = redPacketFailureViewHolder;
        this.data = redPicket;
    }

    public ActionClickListener(ConfirmDialog confirmDialog, RechargeActivity rechargeActivity) {
        this.action = 12;
        this.owner = confirmDialog;
        this.data = rechargeActivity;
    }

    public ActionClickListener(PictureSelectorActivity pictureSelectorActivity, PictureCustomDialog pictureCustomDialog) {
        this.action = 13;
        this.owner = pictureSelectorActivity;
        this.data = pictureCustomDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        String str = null;
        switch (action) {
            case 0: {
                FeedDetailAdapter.GoodsHolder holder = (FeedDetailAdapter.GoodsHolder) this.owner;
                Goods goods = (Goods) this.data;
                // An invalid SKU shows a toast message and opens no picker.
                if (!ToastUtils.isSkuValid(goods)) {
                    ToastUtils.show(holder.getAdapter().activity, "SKU\u683c\u5f0f\u9519\u8bef");
                } else {
                    SkuPickerDialog dialog = new SkuPickerDialog(holder.getAdapter().activity, goods);
                    // The selection listener is set before show so a choice made in the dialog
                    // reaches SkuSelectedListener with the same holder and goods.
                    dialog.listener = new SkuSelectedListener(dialog, holder, goods);
                    dialog.show();
                }
                return;
            }
            case 1: {
                FeedDetailAdapter adapter = (FeedDetailAdapter) this.owner;
                Goods goods = (Goods) this.data;
                Activity activity = adapter.activity;
                // Opens the goods detail URL in WebActivity using the adapter's activity as the
                // context.
                activity.startActivity(WebActivity.createIntent(activity, goods.getDetailUrl()));
                return;
            }
            case 2: {
                Function1 listener = (Function1) this.owner;
                View target = (View) this.data;
                // While the global flag is on, every click is forwarded with the clicked view
                // itself, not the stored target.
                if (ViewClickUtils.enabled) {
                    listener.invoke(view);
                } else {
                    // while disabled, only these views still pass the click through
                    int id = target.getId();
                    // The list of three fixed view ids is rebuilt on each disabled click and
                    // compared with the stored target's id.
                    ArrayList list = new ArrayList<>();
                    list.add(Integer.valueOf(2131231424));
                    list.add(Integer.valueOf(2131231423));
                    list.add(Integer.valueOf(2131231422));
                    if (list.contains(id)) {
                        listener.invoke(view);
                    } else {
                        // Any other view posts a login request instead of running the listener.
                        MainActivity.Events.loginRequest.post(Boolean.TRUE);
                    }
                }
                return;
            }
            case 3: {
                AddVehicleActivity activity = (AddVehicleActivity) this.owner;
                AddVehicleActivity.ModelItem model = (AddVehicleActivity.ModelItem) this.data;
                // The new Vehicle carries only the category id and category name from the chosen
                // model item; the other fields are left at their defaults.
                Vehicle vehicle = new Vehicle();
                vehicle.setCategoryId(model.getCategory().getId());
                Vehicle.Category category = new Vehicle.Category();
                category.setName(model.getCategory().getName());
                vehicle.setCategory(category);
                AddVehicleActivity.selectVehicle(activity, vehicle);
                return;
            }
            case 4: {
                ActivityResultLauncher registerVehicle = (ActivityResultLauncher) this.owner;
                SettingRemindActivity activity = (SettingRemindActivity) this.data;
                Intent intent = new Intent(activity, VehicleManagementActivity.class);
                intent.putExtra("extra.key.type", 3);
                // Launched through the caller's ActivityResultLauncher, so the chosen vehicle
                // comes back to that launcher's callback, not to onActivityResult.
                registerVehicle.launch(intent, null);
                return;
            }
            case 5: {
                ActivityResultLauncher registerVehicleModel = (ActivityResultLauncher) this.owner;
                VehicleDetailActivity activity = (VehicleDetailActivity) this.data;
                // The category sent to the brand picker has only its id set, taken from the detail
                // screen's categoryId.
                VehicleCategory category = new VehicleCategory();
                category.setId(activity.categoryId);
                Intent intent = new Intent(activity, VehicleBrandActivity.class);
                intent.putExtra("category", category);
                registerVehicleModel.launch(intent, null);
                return;
            }
            case 6: {
                VehicleManagementActivity activity = (VehicleManagementActivity) this.owner;
                Vehicle vehicle = (Vehicle) this.data;
                // 1: open details, 2: save vehicle, 3: return the vehicle, 4: start a call
                int intentType = activity.intentType;
                if (intentType != 1) {
                    if (intentType != 2) {
                        if (intentType != 3) {
                            if (intentType != 4) {
                                // Any intentType other than 1 to 4 fails fast instead of silently
                                // ignoring the click.
                                throw new IllegalArgumentException("unknown intentType: " + activity.intentType);
                            }
                            // A call is started only when CallUsage.cloud is null; otherwise a
                            // toast is shown. The screen finishes in both cases.
                            if (CallUsage.cloud == null) {
                                long id = vehicle.getId();
                                String shopId = activity.shopId;
                                String source = activity.source;
                                Intent intent = new Intent(activity, TRTCCallingActivity.class);
                                intent.putExtra("usage", 1);
                                intent.putExtra("vehicleId", id);
                                intent.putExtra("shopId", shopId);
                                intent.putExtra("source", source);
                                activity.startActivity(intent);
                            } else {
                                ToastUtils.show(activity, "\u60a8\u6b63\u5728\u901a\u8bdd\u4e2d...");
                            }
                            activity.finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("vehicle", vehicle);
                            // A result code of -1 is Activity.RESULT_OK; the tapped vehicle
                            // travels back in the "vehicle" extra.
                            activity.setResult(-1, intent);
                            activity.finish();
                        }
                    } else {
                        // Sends the vehicle's current fields plus a constant 1 to updateCar, runs
                        // the request on the IO scheduler, delivers it on the main thread, and
                        // binds it to the activity's lifecycle.
                        Single single = CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getVehicleApi()
                                .updateCar(vehicle.getId(), vehicle.getOwnerName(), vehicle.getModelId(), vehicle.getPlateNumber(),
                                        vehicle.getEngineNumber(), vehicle.getVin(), vehicle.getCategoryId(), 1)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()), activity);
                        // Both outcomes are handled by VehicleSaveConsumer: code 0 for success and
                        // code 1 for an error.
                        VehicleSaveConsumer onSuccess = new VehicleSaveConsumer(activity, 0);
                        VehicleSaveConsumer onError = new VehicleSaveConsumer(activity, 1);
                        single.subscribe(onSuccess, onError);
                    }
                } else {
                    ActivityResultLauncher<Intent> register = activity.register;
                    if (register == null) {
                        // Throws the Kotlin uninitialized-property exception if the activity's
                        // result launcher was never registered.
                        Intrinsics.throwUninitializedPropertyAccessException("register");
                        throw null;
                    }
                    Intent intent = new Intent(activity, VehicleDetailActivity.class);
                    // Opens the vehicle in detail mode with usage 1, through the activity's
                    // launcher so any result returns to it.
                    intent.putExtra("usage", 1);
                    intent.putExtra("vehicle", vehicle);
                    register.launch(intent, null);
                }
                return;
            }
            case 7: {
                VehicleModelActivity activity = (VehicleModelActivity) this.owner;
                VehicleModel model = (VehicleModel) this.data;
                Intent intent = new Intent();
                StringBuilder builder = new StringBuilder();
                VehicleBrand brand = activity.brand;
                StringBuilder builder1 = builder.append(brand == null ? (Object) null : (Object) brand.getName())
                        .append(' ');
                VehicleSeries series = activity.series;
                // Renames the model object in place to brand, space, series, " \n", and the old
                // name; for example, brand "A", series "B" and model "C" become "A B \nC".
                model.setName(builder1.append(series != null ? (Object) series.getName() : (Object) str).append(" \n")
                        .append(model.getName()).toString());
                intent.putExtra("model", model);
                // Returns the renamed model with RESULT_OK (-1), then closes the picker.
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            case 8: {
                BillingListFragment fragment = (BillingListFragment) this.owner;
                BillingDetails billingDetails = (BillingDetails) this.data;
                // The fragment's context opens the earnings screen for this bill's id.
                Intent intent = new Intent(fragment.requireContext(), EarningDetailsActivity.class);
                intent.putExtra("id", billingDetails.getId());
                fragment.startActivity(intent);
                return;
            }
            case 9: {
                MyRedPacketActivity activity = (MyRedPacketActivity) this.owner;
                RedPicket redPicket = (RedPicket) this.data;
                // Builds the link as the info URL plus "?id=" plus the red packet id; for example,
                // base "base" and id 5 give "base?id=5".
                activity.startActivity(WebActivity.createIntent(activity, redPicket.getRedbag_info_url() + "?id=" + redPicket.getRedbag_id()));
                return;
            }
            case 10: {
                MyRedPacketActivity.RedPacketViewHolder holder = (MyRedPacketActivity.RedPacketViewHolder) this.owner;
                RedPicket redPicket = (RedPicket) this.data;
                Context context = holder.itemView.getContext();
                Context itemContext = holder.itemView.getContext();
                // Opens the red packet's shop page using the item view's context.
                context.startActivity(WebActivity.createIntent(itemContext, redPicket.getShopInfo().getShopUrl()));
                return;
            }
            case 11: {
                MyRedPacketFailureActivity.RedPacketFailureViewHolder holder = (MyRedPacketFailureActivity.RedPacketFailureViewHolder) this.owner;
                RedPicket redPicket = (RedPicket) this.data;
                Context context = holder.itemView.getContext();
                Context itemContext = holder.itemView.getContext();
                // Opens the shop page of the failed red packet using the item view's context, the
                // same way as action 10.
                context.startActivity(WebActivity.createIntent(itemContext, redPicket.getShopInfo().getShopUrl()));
                return;
            }
            case 12: {
                ConfirmDialog dialog = (ConfirmDialog) this.owner;
                RechargeActivity activity = (RechargeActivity) this.data;
                // The dialog is dismissed before the recharge is submitted, so it does not stay on
                // screen while the submission starts.
                dialog.dismiss();
                activity.submitRecharge();
                return;
            }
            default:
                // Constructors assign only 0 to 13, so only action 13 reaches this branch, which
                // passes the selector, its dialog and the clicked view to PictureSelectorActivity.
                PictureSelectorActivity.e((PictureSelectorActivity) this.owner, (PictureCustomDialog) this.data, view);
                return;
        }
    }
}
