/*
 * One ActivityResultCallback class serves fourteen screens and helpers. Each constructor stores
 * the object it was given and a fixed kind from 0 to 13, and onActivityResult switches on kind to
 * run that screen's handling. Most branches act only when the result code is -1
 * (Activity.RESULT_OK). They then read extras from the returned Intent and either refresh the
 * screen, update its adapter or fields, or pass a result further up. Kinds 5 and 8 ignore the
 * result and re-check whether location is enabled.
 */
package app.address;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiManager;
import app.binding.VehicleDetailBinding;
import app.cart.InstallationInfoItem;
import app.location.LocationHelper;
import app.profile.NicknameSaveCallback;
import mivara.CoroutineUtilsKt;
import app.tasks.CityNameCallable;

import com.cyrivia.client.R;
import com.cyrivia.client.address.AddressManagementActivity;
import com.cyrivia.client.address.City;
import com.cyrivia.client.cart.CartActivity;
import com.cyrivia.client.cart.InstallationInfo;
import com.cyrivia.client.cart.InstallationShopActivity;
import com.cyrivia.client.engineer.EngineerAskActivity;
import com.cyrivia.client.engineer.QuestionTag;
import com.cyrivia.client.order.OrderBean;
import com.cyrivia.client.order.OrderConfirmActivity;
import com.cyrivia.client.settings.MyProfileActivity;
import com.cyrivia.client.settings.withdrawsettings.WithdrawSettingsActivity;
import com.cyrivia.client.shop.model.Shop;
import com.cyrivia.client.splash.SplashActivity;
import com.cyrivia.client.vehicle.AddVehicleActivity;
import com.cyrivia.client.vehicle.SettingRemindActivity;
import com.cyrivia.client.vehicle.Vehicle;
import com.cyrivia.client.vehicle.VehicleBrandActivity;
import com.cyrivia.client.vehicle.VehicleDetailActivity;
import com.cyrivia.client.vehicle.VehicleManagementActivity;
import com.cyrivia.client.vehicle.model.VehicleModel;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityResultDispatcher implements ActivityResultCallback<ActivityResult> {
    /**
     * Set only by the constructors, so it is always between 0 and 13, and it tells
     * onActivityResult which cast to apply to activity.
     */
    public final int kind;
    /**
     * Its runtime type must match kind, because each branch casts it without checking.
     */
    public final Object activity;

    // AddressManagementActivity ctor
    public ActivityResultDispatcher(AddressManagementActivity b) {
        this.kind = 0;
        this.activity = b;
    }

    // AddressPickerView ctor
    public ActivityResultDispatcher(AddressPickerView b) {
        this.kind = 1;
        this.activity = b;
    }

    // CartActivity ctor
    public ActivityResultDispatcher(CartActivity b) {
        this.kind = 2;
        this.activity = b;
    }

    // InstallationShopActivity ctor
    public ActivityResultDispatcher(InstallationShopActivity b) {
        this.kind = 3;
        this.activity = b;
    }

    // EngineerAskActivity ctor
    public ActivityResultDispatcher(EngineerAskActivity b) {
        this.kind = 4;
        this.activity = b;
    }

    // HomeLocationHelper ctor
    public ActivityResultDispatcher(app.home.LocationHelper b) {
        this.kind = 5;
        this.activity = b;
    }

    // MyProfileActivity ctor
    public ActivityResultDispatcher(MyProfileActivity b) {
        this.kind = 6;
        this.activity = b;
    }

    // WithdrawSettingsActivity ctor
    public ActivityResultDispatcher(WithdrawSettingsActivity b) {
        this.kind = 7;
        this.activity = b;
    }

    // SplashActivity ctor
    public ActivityResultDispatcher(SplashActivity b) {
        this.kind = 8;
        this.activity = b;
    }

    // AddVehicleActivity ctor
    public ActivityResultDispatcher(AddVehicleActivity b) {
        this.kind = 9;
        this.activity = b;
    }

    // SettingRemindActivity ctor
    public ActivityResultDispatcher(SettingRemindActivity b) {
        this.kind = 10;
        this.activity = b;
    }

    // VehicleBrandActivity ctor
    public ActivityResultDispatcher(VehicleBrandActivity b) {
        this.kind = 11;
        this.activity = b;
    }

    // VehicleDetailActivity ctor
    public ActivityResultDispatcher(VehicleDetailActivity b) {
        this.kind = 12;
        this.activity = b;
    }

    // VehicleManagementActivity ctor
    public ActivityResultDispatcher(VehicleManagementActivity b) {
        this.kind = 13;
        this.activity = b;
    }

    @Override
    public final void onActivityResult(ActivityResult o) {
        // The default branch is reached only for kind 13, since no constructor sets any value
        // outside 0 to 13.
        switch(this.kind) {
            case 0: {
                AddressManagementActivity addressActivity = (AddressManagementActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(addressActivity, "this$0");
                // Only a RESULT_OK reply reloads the address list, and a cancelled reply leaves it
                // as it was.
                if (it.getResultCode() == -1) {
                    addressActivity.reload();
                }
                return;
            }

            case 1: { // AddressPickerView
                AddressPickerView pickerView = (AddressPickerView)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(pickerView, "this$0");
                if (it.getResultCode() == -1) {
                    Intent data = it.getData();
                    Intrinsics.checkNotNull(data);
                    // The city extra is required: a missing Intent or extra throws from
                    // checkNotNull before any field is touched.
                    Parcelable cityExtra = data.getParcelableExtra("city");
                    Intrinsics.checkNotNull(cityExtra);
                    String name = ((City)cityExtra).getName();
                    // The name is stored first, and the check after it rejects a City whose name
                    // is null.
                    pickerView.cityName = name;
                    if (name == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cityName");
                        throw null;
                    }
                    // The second argument is 1. Single.create defers the callable's work until the
                    // subscribe call below, and the resulting Single emits a GeocodeAddress.
                    CityNameCallable callable = new CityNameCallable(name, 1);
                    // The lookup runs on the IO scheduler, and results come back on the main thread.
                    // It is tied to the picker's screen lifecycle, so a screen that goes away does
                    // not get the callback.
                    io.reactivex.rxjava3.core.Single<com.amap.api.services.geocoder.GeocodeAddress> request = CoroutineUtilsKt.bindToLifecycle(io.reactivex.rxjava3.core.Single.create(callable).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), pickerView.getDetailActivity());
                    Context context = pickerView.getContext();
                    // GeocodeMoveCallback receives the picker and its Context so it can act on the
                    // emitted GeocodeAddress.
                    request.subscribe(new GeocodeMoveCallback(pickerView, context));
                    TextView cityNameView = (TextView)pickerView.getContainerView().findViewById(R.id.address_city_name);
                    String cityName = pickerView.cityName;
                    if (cityName == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cityName");
                        throw null;
                    }
                    // The city label is updated right away without waiting for the lookup, which
                    // completes later on the main thread.
                    cityNameView.setText(cityName);
                }
                return;
            }

            case 2: { // CartActivity
                CartActivity cartActivity = (CartActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(cartActivity, "this$0");
                if (it.getResultCode() == -1) {
                    Intent data = it.getData();
                    Intrinsics.checkNotNull(data);
                    // A RESULT_OK reply must carry both selectedShop and installationInfo, and
                    // either one missing throws.
                    Parcelable shopExtra = data.getParcelableExtra("selectedShop");
                    Intrinsics.checkNotNull(shopExtra);
                    Shop shop = (Shop)shopExtra;
                    Intent data2 = it.getData();
                    Intrinsics.checkNotNull(data2);
                    Parcelable infoExtra = data2.getParcelableExtra("installationInfo");
                    Intrinsics.checkNotNull(infoExtra);
                    InstallationInfo info = (InstallationInfo)infoExtra;
                    // orderBean is lateinit and is re-read before each use, and each read throws
                    // UninitializedPropertyAccessException if it was never assigned.
                    OrderBean orderBean = cartActivity.orderBean;
                    if (orderBean == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderBean");
                        throw null;
                    }
                    orderBean.setInstallationInfo(info);
                    orderBean = cartActivity.orderBean;
                    if (orderBean == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderBean");
                        throw null;
                    }
                    orderBean.setInstallShop(shop);
                    orderBean = cartActivity.orderBean;
                    if (orderBean == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderBean");
                        throw null;
                    }
                    // All three setters run before the bean is put into the Intent, so
                    // OrderConfirmActivity receives the installation info, the shop and install
                    // set to true.
                    orderBean.setInstall(true);
                    Intent intent = new Intent((Context)cartActivity, OrderConfirmActivity.class);
                    orderBean = cartActivity.orderBean;
                    if (orderBean == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderBean");
                        throw null;
                    }
                    intent.putExtra("orderBean", (Parcelable)orderBean);
                    // startActivity is used here rather than a launcher, so no result comes back
                    // to the cart from the confirmation screen.
                    cartActivity.startActivity(intent);
                }
                return;
            }

            case 3: { // InstallationShopActivity
                InstallationShopActivity shopActivity = (InstallationShopActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(shopActivity, "this$0");
                if (it.getResultCode() == -1) {
                    Intent data = it.getData();
                    Intrinsics.checkNotNull(data);
                    // The key here is installation_info, with an underscore, unlike the
                    // installationInfo key read in kind 2.
                    Parcelable infoExtra = data.getParcelableExtra("installation_info");
                    Intrinsics.checkNotNull(infoExtra);
                    // The info is kept on the activity as well as placed in the list.
                    InstallationInfo info = shopActivity.installationInfo = (InstallationInfo)infoExtra;
                    InstallationShopActivity.InstallationItemAdapter adapter = shopActivity.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // set replaces the row at position 0 rather than inserting one, so the list
                    // must already hold an entry there.
                    adapter.items.set(0, new InstallationInfoItem(info));
                    RecyclerView.Adapter changedAdapter = shopActivity.adapter;
                    if (changedAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // notifyItemChanged(0) redraws only that row, not the whole list.
                    changedAdapter.notifyItemChanged(0);
                }
                return;
            }

            case 4: { // EngineerAskActivity
                EngineerAskActivity askActivity = (EngineerAskActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(askActivity, "this$0");
                if (it.getResultCode() == -1) {
                    Intent data = it.getData();
                    Intrinsics.checkNotNull(data);
                    // Unlike the earlier branches, a missing questionTag extra is tolerated, and
                    // the whole update is then skipped.
                    QuestionTag questionTag = (QuestionTag)data.getParcelableExtra("questionTag");
                    if (questionTag != null) {
                        EngineerAskActivity.QuestionTagAdapter tagAdapter = askActivity.questionTagAdapter;
                        if (tagAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("questionTagAdapter");
                            throw null;
                        }

                        // look for a tag with the same id already in the list
                        Iterator<QuestionTag> iterator = tagAdapter.items.iterator();
                        QuestionTag selectedTag = null;
                        while(iterator.hasNext()) {
                            QuestionTag candidate = iterator.next();
                            // Matching is by id, so a tag that comes back as a new object still
                            // finds its entry in the list.
                            if (candidate.getId() == questionTag.getId()) {
                                selectedTag = candidate;
                                break;
                            }
                        }

                        // Example: with the list holding ids 3 and 7, a result with id 7 selects
                        // the existing tag 7 and the list keeps 2 entries. A result with id 9 is
                        // marked selected and appended, giving 3. Other tags keep their selected
                        // state either way.
                        if (selectedTag != null) {
                            selectedTag.setSelected(true);
                        } else {
                            EngineerAskActivity.QuestionTagAdapter adapter = askActivity.questionTagAdapter;
                            if (adapter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("questionTagAdapter");
                                throw null;
                            }
                            List<QuestionTag> list = adapter.items;
                            questionTag.setSelected(true);
                            list.add(questionTag);
                        }
                        RecyclerView.Adapter changedAdapter = askActivity.questionTagAdapter;
                        if (changedAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("questionTagAdapter");
                            throw null;
                        }
                        // One notifyDataSetChanged covers both paths, a changed flag or an
                        // appended row.
                        changedAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }

            case 5: { // HomeLocationHelper
                // The held object is app.home.LocationHelper, while the enabled check goes to the
                // app.location LocationHelper singleton.
                app.home.LocationHelper helper = (app.home.LocationHelper)this.activity;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                // The result code and data are not read. The branch only re-checks the device
                // location setting once the launched screen returns.
                if (!LocationHelper.INSTANCE.isLocationEnabled()) {
                    helper.showLocationDisabledDialog();
                } else {
                    // With location on, the flow moves to the permission check; with location off,
                    // the disabled dialog is shown.
                    helper.checkLocationPermission();
                }
                return;
            }

            case 6: { // MyProfileActivity
                MyProfileActivity profileActivity = (MyProfileActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                if (it.getResultCode() == -1) {
                    Intent data = it.getData();
                    Intrinsics.checkNotNull(data);
                    String nickname = data.getStringExtra("nickname");
                    // A RESULT_OK reply without a nickname extra sends nothing.
                    if (nickname != null) {
                        // The update call is bound to the profile activity's lifecycle;
                        // NicknameSaveCallback handles the response on the main thread.
                        CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getAccountApi().updateNickname(nickname).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()), profileActivity).subscribe(new NicknameSaveCallback(profileActivity));
                    }
                }
                return;
            }

            case 7: { // WithdrawSettingsActivity
                WithdrawSettingsActivity withdrawActivity = (WithdrawSettingsActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(withdrawActivity, "this$0");
                if (it.getResultCode() == -1) {
                    // The returned Intent is not read, and a successful reply only triggers
                    // loadBankCards.
                    withdrawActivity.loadBankCards();
                }
                return;
            }

            case 8: { // SplashActivity
                SplashActivity splashActivity = (SplashActivity)this.activity;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // This is the same check as kind 5 and also ignores the result, but the two
                // outcomes go to the splash screen's own callbacks.
                if (!LocationHelper.INSTANCE.isLocationEnabled()) {
                    splashActivity.onLocationDisabled();
                } else {
                    splashActivity.onLocationEnabled();
                }
                return;
            }

            case 9: { // AddVehicleActivity
                AddVehicleActivity addActivity = (AddVehicleActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(addActivity, "this$0");
                if (it.getResultCode() == -1) {
                    // A successful child screen also closes this one, passing RESULT_OK up without
                    // any data.
                    addActivity.setResult(-1);
                    addActivity.finish();
                }
                return;
            }

            case 10: { // SettingRemindActivity
                SettingRemindActivity remindActivity = (SettingRemindActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(remindActivity, "this$0");
                if (it.getResultCode() == -1) {
                    Vehicle vehicle = null;
                    // Here the data Intent may be null and the vehicle extra may be absent. In
                    // either case nothing is applied and nothing throws.
                    Intent data = it.getData();
                    if (data != null) {
                        vehicle = (Vehicle)data.getParcelableExtra("vehicle");
                    }

                    if (vehicle != null) {
                        remindActivity.applyVehicle(vehicle);
                    }
                }
                return;
            }

            case 11: { // VehicleBrandActivity
                VehicleBrandActivity brandActivity = (VehicleBrandActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(brandActivity, "this$0");
                if (it.getResultCode() == -1) {
                    Intent data = it.getData();
                    Intrinsics.checkNotNull(data);
                    // model is not null-checked, so a missing extra is passed on as null.
                    VehicleModel model = (VehicleModel)data.getParcelableExtra("model");
                    Intent intent = new Intent();
                    // Brand and series come from the activity's own selection and the model from
                    // the launched screen. All three return together under RESULT_OK, and this
                    // screen closes.
                    intent.putExtra("brand", (Parcelable)brandActivity.selectedBrand);
                    intent.putExtra("series", (Parcelable)brandActivity.selectedSeries);
                    intent.putExtra("model", model);
                    brandActivity.setResult(-1, intent);
                    brandActivity.finish();
                }
                return;
            }

            case 12: { // VehicleDetailActivity
                VehicleDetailActivity detailActivity = (VehicleDetailActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                if (it.getResultCode() == -1) {
                    Intent data = it.getData();
                    Intrinsics.checkNotNull(data);
                    Parcelable modelExtra = data.getParcelableExtra("model");
                    // Unlike kind 11, the model extra is required here.
                    Intrinsics.checkNotNull(modelExtra);
                    VehicleModel model = (VehicleModel)modelExtra;
                    // binding is lateinit, and this check throws if the activity has not set it.
                    VehicleDetailBinding binding = detailActivity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    ((TextView) binding.modelName).setText(model.getName());
                    // The displayed name and the stored modelId both come from the same returned
                    // model.
                    detailActivity.modelId = model.getId();
                }
                return;
            }

            default: { // VehicleManagementActivity (case 13)
                VehicleManagementActivity managementActivity = (VehicleManagementActivity)this.activity;
                ActivityResult it = (ActivityResult)o;
                Intrinsics.checkNotNullParameter(managementActivity, "this$0");
                if (it.getResultCode() == -1) {
                    // As in kinds 0 and 7, only RESULT_OK triggers a reload, and the data is not
                    // read.
                    managementActivity.loadVehicles();
                }
                return;
            }
        }
    }
}
