/*
 * Routes reactive callbacks through one class. Each shared instance carries a kind number, and
 * apply and accept switch on it to pick the work, so callers pass a constant where a mapper or
 * consumer is expected. The mappers turn query statements, vehicle lists, picked media and map
 * points into text, lists, observables or location-report requests. The consumers print or report
 * errors, or store a refreshed account profile. subscribe and onProgress ignore the kind: the
 * first emits the text of the city.json asset, and the second logs upload percentage.
 */
package app.runtime;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.amap.api.services.core.PoiItem;
import com.cyrivia.base.AppGlobals;
import com.cyrivia.client.account.AccountManager;
import com.cyrivia.client.account.AccountProfile;
import com.cyrivia.client.account.NAccountProfile;
import com.cyrivia.client.api.BaseResponse;
import com.cyrivia.client.vehicle.NVehicleList;
import com.luck.picture.lib.entity.LocalMedia;

import app.cart.CartRepository;
import app.handler.ErrorLogUtil;
import app.handler.MenuItemClickListener;
import app.location.LocationApi;
import app.location.LocationHelper;
import logging.AppLogger;
import app.network.ApiManager;

import kotlin.text.Charsets;
import kotlin.io.CloseableKt;
import creation.Observable;
import events.Consumer;
import functions.ErrorConsumer;
import functions.ResultConsumer;
import kotlin.Unit;
import mapping.Mapper;
import single.Emitter;
import single.Source;
import sqlite.Connection;
import sqlite.Statement;
import kotlin.io.TextStreamsKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class ActionRouter implements Mapper, Consumer, Source,
        ErrorConsumer, ResultConsumer, OSSProgressCallback {

    /**
     * The kind passed here is the class's only state. Kinds that no switch case matches fall into
     * that method's default branch, so a constant only works for methods whose case or default
     * accepts its input type.
     */
    public static final ActionRouter EMPTY_SESSION_ACTION = new ActionRouter(0);
    public static final ActionRouter TRANSACTION_TEXT_ACTION = new ActionRouter(1);
    public static final ActionRouter VEHICLE_LIST_ACTION = new ActionRouter(2);
    public static final ActionRouter VEHICLE_DEFAULT_ACTION = new ActionRouter(3);
    public static final ActionRouter PRINT_ERROR_ACTION = new ActionRouter(4);
    public static final ActionRouter ERROR_LOG_ACTION = new ActionRouter(5);
    public static final ActionRouter ROUTE_ERROR_ACTION = new ActionRouter(6);
    public static final ActionRouter ROUTE_CANCEL_ACTION = new ActionRouter(7);
    public static final ActionRouter PROFILE_UPDATE_ACTION = new ActionRouter(8);
    public static final ActionRouter ORDER_ERROR_ACTION = new ActionRouter(9);
    public static final ActionRouter PICTURE_ACTION = new ActionRouter(10);
    public static final ActionRouter APPRAISE_ERROR_ACTION = new ActionRouter(11);
    public static final ActionRouter SEARCH_ERROR_ACTION = new ActionRouter(12);
    public static final ActionRouter SPLASH_ERROR_ACTION = new ActionRouter(13);
    public static final ActionRouter LOCATION_REPORT_ACTION = new ActionRouter(14);
    public static final ActionRouter REDPACKET_ERROR_ACTION = new ActionRouter(15);
    public static final ActionRouter ADDRESS_ACTION = new ActionRouter(16);

    public final int kind;

    public ActionRouter(int kind) {
        this.kind = kind;
    }

    /**
     * Casts the input to the type its kind expects, so a value of the wrong type throws
     * ClassCastException. Kind 1 returns the statement's query text. Kind 7 casts its input to
     * Long and returns LocationHelper's current location. Kinds without a case, such as 2 or 3,
     * return the vehicles of an NVehicleList.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
    @Override
    public Object apply(Object it) {
        switch (kind) {
            case 0: {
                Connection db0 = (Connection) it;
                return null;
            }
            case 1: {
                Statement s = (Statement) it;
                return s.queryText();
            }
            case 7: {
                Long address = (Long) it;
                return LocationHelper.INSTANCE.getCurrentLocation();
            }
            // Each picked LocalMedia becomes its own Observable built on a MenuItemClickListener
            // for that item.
            case 10: {
                return new Observable<>(new MenuItemClickListener((LocalMedia) it));
            }
            // The formatted address is logged at error level, then sent with the point's latitude
            // and longitude. getLatLonPoint must not return null.
            case 14: {
                PoiItem it2 = (PoiItem) it;
                String address = LocationHelper.INSTANCE.formatPoi(it2);
                AppLogger.instance.error("report address: " + address);
                LocationApi locationApi = (LocationApi) ApiManager.INSTANCE.getLocationApi();
                return locationApi.reportLocation(address, it2.getLatLonPoint().getLatitude(), it2.getLatLonPoint().getLongitude());
            }
            default: {
                NVehicleList res = (NVehicleList) it;
                return res.getVehicles();
            }
        }
    }

    /**
     * Kinds 4 and 13 only print the stack trace. Kinds without a case, such as 11 or 15, print it
     * and also pass the Throwable to ApiManager.showError.
     */
    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 4: {
                Throwable th = (Throwable) obj;
                th.printStackTrace();
                return;
            }
            case 5: {
                Throwable it = (Throwable) obj;
                ErrorLogUtil.logError(it, "it", ApiManager.INSTANCE, it);
                return;
            }
            case 6: {
                Unit u = (Unit) obj;
                androidx.lifecycle.MutableLiveData<Integer> cartCount = CartRepository.cartCount;
                return;
            }
            // Before the fetched profile is stored, it takes the token of the profile
            // AccountManager already holds, so the stored profile keeps the current token.
            // AccountManager.profile must be non-null, or getToken throws NullPointerException.
            case 8: {
                NAccountProfile result = (NAccountProfile) obj;
                AccountProfile updated = result.getData();
                AccountProfile current = AccountManager.profile;
                updated.setToken(current.getToken());
                AccountProfile data = result.getData();
                AccountManager.INSTANCE.updateProfile(data);
                return;
            }
            case 9: {
                Throwable th = (Throwable) obj;
                return;
            }
            case 12: {
                BaseResponse baseResponse = (BaseResponse) obj;
                return;
            }
            case 13: {
                Throwable th = (Throwable) obj;
                th.printStackTrace();
                return;
            }
            default: {
                Throwable th = (Throwable) obj;
                th.printStackTrace();
                ApiManager.INSTANCE.showError(th);
                return;
            }
        }
    }

    /**
     * Reads city.json from the app's assets as UTF-8 and emits the whole text as one success
     * value. If the asset cannot be opened, the error is printed and an empty string is emitted
     * instead. A failure while reading closes the reader and rethrows.
     */
    @Override
    public void subscribe(Emitter emitter) {
        Context context = AppGlobals.context;
        Charset charset = Charsets.UTF_8;
        AssetManager assets = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open("city.json");
        } catch (Exception e) {
            e.printStackTrace();
        }
        BufferedReader bufferedReader = inputStream == null ? null : new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
        String city = "";
        if (bufferedReader != null) {
            String readText;
            try {
                readText = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable e) {
                // closeFinally closes the reader and attaches any close failure to e as a
                // suppressed exception, so the read error stays the one thrown.
                CloseableKt.closeFinally(bufferedReader, e);
                throw e;
            }
            // The normal path closes the stream as well, releasing the asset before the text is
            // emitted.
            CloseableKt.closeFinally(bufferedReader, null);
            if (readText != null) {
                city = readText;
            }
        }
        ((Observable.Emitter) emitter).onSuccess(city);
    }

    /**
     * Logs progress as a whole percentage using long division, which rounds down: 512 of 2048
     * bytes gives 51200 / 2048 = 25. A total of 0 makes the division throw ArithmeticException.
     */
    @Override
    public void onProgress(Object obj, long j, long j2) {
        PutObjectRequest request = (PutObjectRequest) obj;
        AppLogger.instance.debug("upload progress: " + (j * 100) / j2);
    }
}
