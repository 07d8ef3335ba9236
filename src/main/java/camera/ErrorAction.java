/*
 * Bundles many small callbacks into one class: the int kind chosen at construction decides which
 * branch of apply or accept runs. apply transforms a response, parses city JSON, reports an
 * address or sorts vehicles, while accept logs, shows a toast, reports errors, copies an ad image
 * or refreshes the cart count. Each static instance fixes one kind. The same object can also serve
 * as a Predicate for sign-in events, a CameraX surface provider and an upload progress callback,
 * and those three methods ignore kind. Inputs are cast without checks, so a value of the wrong
 * type throws ClassCastException.
 */
package camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import app.cart.CartRepository;
import app.handler.CdmaCellIdentity;
import app.handler.ErrorLogUtil;
import app.handler.MenuItemClickListener;
import androidx.camera.core.SurfaceRequest;
import app.location.LocationApi;
import app.location.LocationHelper;
import app.network.ApiManager;

import arch.Subscriber;

import kotlin.collections.CollectionsKt;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.amap.api.services.core.PoiItem;
import com.cyrivia.base.AppGlobals;
import com.cyrivia.client.account.AccountManager;
import com.cyrivia.client.account.AccountManager.AccountEvent;
import com.cyrivia.client.address.CitySelectActivity;
import com.cyrivia.client.address.NAddressList;
import com.cyrivia.client.address.NCityList;
import com.cyrivia.client.address.SelectPoiActivity;
import com.cyrivia.client.api.BaseResponse;
import com.cyrivia.client.cart.NCartList;
import com.cyrivia.client.order.OrderConfirmActivity;
import com.cyrivia.client.vehicle.AddVehicleActivity;
import com.cyrivia.client.vehicle.Vehicle;
import com.cyrivia.client.vehicle.VehicleManagementActivity;
import com.umeng.analytics.MobclickAgent;

import crash.CrashReporter;

import functions.ErrorConsumer;
import functions.Function;
import functions.Predicate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import com.google.gson.Gson;

import logging.AppLogger;

import emitters.ResponseBodyHolder;

import response.ResponseOne;
import response.ResponseTwo;

import toast.ToastUtils;

import tracking.ResultTracker;

public final class ErrorAction implements ErrorConsumer, Function, CdmaCellIdentity.SurfaceProvider, OSSProgressCallback, Predicate, Subscriber {
    public static final ErrorAction sortVehicles = new ErrorAction(0);
    public static final ErrorAction extractCartItems = new ErrorAction(1);
    public static final ErrorAction extractAddresses = new ErrorAction(2);
    public static final ErrorAction sortVehicleList = new ErrorAction(3);
    public static final ErrorAction extractProvinces = new ErrorAction(4);
    public static final ErrorAction logError = new ErrorAction(5);
    public static final ErrorAction logCrash = new ErrorAction(6);
    public static final ErrorAction extractCarts = new ErrorAction(7);
    public static final ErrorAction dismissResponse = new ErrorAction(8);
    public static final ErrorAction reportCrash = new ErrorAction(9);
    public static final ErrorAction locatePoi = new ErrorAction(10);
    public static final ErrorAction extractAddressList = new ErrorAction(11);
    public static final ErrorAction extractAddressItems = new ErrorAction(12);
    public static final ErrorAction sortDefault = new ErrorAction(13);
    public static final ErrorAction showToast = new ErrorAction(14);
    public static final ErrorAction logFailure = new ErrorAction(15);
    public static final ErrorAction saveAdImage = new ErrorAction(16);
    public static final ErrorAction sortFallback = new ErrorAction(17);
    public static final ErrorAction uploadFile = new ErrorAction(18);
    public static final ErrorAction sortLast = new ErrorAction(19);
    /**
     * Upload progress logger (onProgress does not depend on kind); kind 18 is the upload one.
     */
    public static final ErrorAction progressCallback = uploadFile;
    /**
     * Fixed at construction; the static instances use values 0 to 19, and any kind without its own
     * case runs the default branch.
     */
    public final int kind;

    public ErrorAction(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        // Kinds without a case here, including 0, 3, 13, 17 and 19, fall through to the default
        // vehicle sort.
        switch(this.kind) {
            case 1: {
                return ((ResponseOne)input).unwrap();
            }
            case 2: {
                return ((ResponseTwo)input).unwrap();
            }
            case 4: {
                // Parses the JSON with the shared Gson instance in AppGlobals.settings and returns
                // only the province list of the resulting NCityList.
                String json = (String)input;
                int cityDefault = CitySelectActivity.DEFAULT_VALUE;
                Gson parser = AppGlobals.settings;
                return parser.fromJson(json, NCityList.class).getProvinceList();
            }
            case 7: {
                NCartList cartList = (NCartList)input;
                CartRepository repository = CartRepository.INSTANCE;
                return cartList.getCartList();
            }
            case 10: {
                PoiItem item = (PoiItem)input;
                LocationHelper helper = LocationHelper.INSTANCE;
                // The formatted address is logged and then sent along with the POI's latitude and
                // longitude; whatever reportAddress returns is passed back unchanged.
                String address = helper.formatAddress(item);
                AppLogger.instance.info("report address: " + address);
                ApiManager apiManager = ApiManager.INSTANCE;
                Object locationApi = ApiManager.INSTANCE.getLocationApi();
                return ((LocationApi)locationApi).reportAddress(address, item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude());
            }
            case 12: {
                NAddressList addressList = (NAddressList)input;
                int orderDefault = OrderConfirmActivity.DEFAULT_VALUE;
                return addressList.getAddressList();
            }
            case 18: {
                File file = (File)input;
                int vehicleDefault = AddVehicleActivity.DEFAULT_VALUE;
                // Wraps the file in a MenuItemClickListener, which a ResponseBodyHolder then
                // holds; nothing is read from the file at this point.
                MenuItemClickListener listener = new MenuItemClickListener(file);
                return new ResponseBodyHolder<>(listener);
            }
            default: {
                List vehicles = (List)input;
                int managementDefault = VehicleManagementActivity.DEFAULT_VALUE;
                // sortedWith returns a new list ordered by Vehicle.DEFAULT_SORTER, so the input
                // list itself is not reordered.
                return CollectionsKt.sortedWith(vehicles, Vehicle.DEFAULT_SORTER);
            }
        }
    }

    @Override
    public void accept(Object input) {
        // Kinds 5, 6 and 11 all pass the error to ErrorLogUtil.logError with the same arguments.
        switch(this.kind) {
            case 5: {
                Throwable error = (Throwable)input;
                int resultCode = SelectPoiActivity.NO_RESULT_CODE;
                ErrorLogUtil.logError(error, "it", ApiManager.INSTANCE, error);
                return;
            }
            case 6: {
                Throwable error = (Throwable)input;
                int resultCode = SelectPoiActivity.NO_RESULT_CODE;
                ErrorLogUtil.logError(error, "it", ApiManager.INSTANCE, error);
                return;
            }
            case 8: {
                BaseResponse response = (BaseResponse)input;
                // The response content is not examined; any response triggers a refresh of the
                // cart count.
                CartRepository.INSTANCE.refreshCartCount();
                return;
            }
            case 9: {
                Throwable error = (Throwable)input;
                // Prints the stack trace locally before sending the error to Umeng analytics
                // through the application context.
                error.printStackTrace();
                Context context = AppGlobals.context;
                MobclickAgent.reportError(context, error);
                return;
            }
            case 11: {
                Throwable error = (Throwable)input;
                ErrorLogUtil.logError(error, "it", ApiManager.INSTANCE, error);
                return;
            }
            case 14: {
                Throwable error = (Throwable)input;
                Context context = AppGlobals.context;
                // Shows the error's message as a toast using the application context rather than
                // an activity.
                ToastUtils.show(context, error.getMessage());
                return;
            }
            case 15: {
                Throwable error = (Throwable)input;
                CrashReporter reporter = CrashReporter.INSTANCE;
                error.printStackTrace();
                // Prints the stack trace, then hands the error to ApiManager.showError for
                // display.
                ApiManager.INSTANCE.showError(error);
                return;
            }
            case 16: {
                File source = (File)input;
                Context context = AppGlobals.context;
                // The copy always goes to the same file name in the external cache directory, and
                // each run overwrites any earlier copy.
                File cacheDir = context.getExternalCacheDir();
                String cachePath = cacheDir.getAbsolutePath();
                File target = new File(cachePath, "jll_advertising.png");
                FileInputStream in = null;
                FileOutputStream out = null;
                try {
                    in = new FileInputStream(source);
                    out = new FileOutputStream(target);
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in 1024-byte chunks until read returns -1 at end of file; for
                    // example, a 2500-byte file is written as 1024, 1024 and 452 bytes.
                    while((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                }
                catch(Exception e) {
                    // Copy failures are printed but not rethrown, so the caller cannot tell
                    // whether the image was saved.
                    e.printStackTrace();
                }
                finally {
                    // Closes whichever streams were opened, whether or not the copy succeeded; a
                    // null stream was never opened.
                    try {
                        if(in != null) {
                            in.close();
                        }

                        if(out != null) {
                            out.close();
                        }
                    }
                    catch(IOException e) {
                        e.printStackTrace();
                    }
                }

                return;
            }
            default: {
                BaseResponse response = (BaseResponse)input;
                ResultTracker tracker = ResultTracker.INSTANCE;
                return;
            }
        }
    }

    @Override
    public void bindSurface(SurfaceRequest request) {
        // Sets the texture's default buffer size to the requested resolution so its frames arrive
        // at that size, then detaches it from the GL context.
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
        texture.detachFromGLContext();
        Surface surface = new Surface(texture);
        // SurfaceReleaser frees the surface and texture once the request reports its result, and
        // directExecutor runs that callback on the thread that reports it.
        request.provideSurface(surface, CameraXExecutors.directExecutor(), new SurfaceReleaser(surface, texture));
    }

    @Override
    public boolean test(Object input) {
        AccountEvent event = (AccountEvent)input;
        AccountManager manager = AccountManager.INSTANCE;
        // Returns true only for the SignIn event, so every other account event is filtered out.
        return event == AccountEvent.SignIn;
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        PutObjectRequest putRequest = (PutObjectRequest)request;
        // Uses integer division for the percentage: 512 of 2048 bytes logs 25, and a totalSize of
        // 0 throws ArithmeticException.
        AppLogger.instance.debug("upload progress: " + (currentSize * 100 / totalSize));
    }
}
