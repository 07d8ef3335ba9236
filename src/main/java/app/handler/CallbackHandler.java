/*
 * Bundles many unrelated callbacks behind one class. Each constructor stores a fixed type code and
 * two captured values, and each interface method casts those values to the classes its branch
 * expects. Some methods branch on type and send unmatched codes to a default branch. Others ignore
 * type and always cast target and extra the same way, so they must only be called on an instance
 * built with matching values. The fields are final, so an instance keeps no mutable state of its
 * own, though several branches change the holder objects they receive as target. A mismatched
 * instance fails at the casts.
 */
package app.handler;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.view.MenuItem;
import android.view.Surface;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.cyrivia.base.ActivityMonitor;
import com.cyrivia.base.AppGlobals;
import com.cyrivia.client.R;
import com.cyrivia.client.account.SignInActivity;
import com.cyrivia.client.address.AddressDetailActivity;
import com.cyrivia.client.address.SelectPoiActivity;
import com.cyrivia.client.api.BaseResponse;
import com.cyrivia.client.cart.AddCartActivity;
import com.cyrivia.client.order.orderApi.OrderApiHelper;
import com.cyrivia.client.promotion.PromotionCodeActivity;
import com.cyrivia.client.settings.NicknameEditActivity;
import com.cyrivia.client.share.ShareWebPageModel;
import com.cyrivia.client.vehicle.AddVehicleActivity;
import com.cyrivia.client.web.CartBridge;
import com.cyrivia.client.widget.PreviewImageActivity;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.trtc.CallUsage;
import callbacks.ResultConsumer;
import completion.CompleterConsumer;
import concurrent.CancellationFuture;
import concurrent.FutureAdapter;
import app.runtime.DelegatingDatabase;
import function.Mapper;
import futurechain.AsyncFunctionAdapter;
import futurechain.ChainedFuture;
import futurechain.FutureSequence;
import futurechain.FutureUtils;
import kotlin.jvm.internal.Intrinsics;
import app.location.LocationHelper;
import observablecreate.CreateObservable;
import app.order.view.EngineerLocationObserver;
import app.order.view.OrderMapView;
import reactive.ResultEmitter;
import reactive.ResultSource;
import reactive.StreamEmitter;
import reactive.StreamSource;
import refs.BooleanHolder;
import refs.ObjectHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import rxplugins.ErrorHooks;
import io.reactivex.rxjava3.schedulers.Schedulers;
import share.ShareDialog;
import share.ShareSession;
import kotlin.Unit;
import singlecreate.CreateSingle;
import app.listener2.SkuPickerDialog;
import sqlite.SqlDatabase;
import sqlite.SqlStatement;
import app.startup.UMengInitializer;
import text.StringUtils;
import toast.ToastUtils;
import wxcallback.WxApiHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Carries one of several callbacks; {@link #type} selects which one, and
 * {@link #target} and {@link #extra} hold its captured values.
 */
public final class CallbackHandler implements FutureAdapter.Resolver, Mapper, AuthUIControlClickListener,
        Toolbar.OnMenuItemClickListener, ResultConsumer, ResultSource, StreamSource {
    /**
     * Set only by the constructor; the switches below compare against it, and any code a switch
     * does not list goes to that switch's default branch.
     */
    public final int type;
    public final Object target;
    public final Object extra;

    /**
     * Type 0 builds a chained camera capture whose outcome settles the completer. Every other type
     * hands the Surface in extra to the preview's pending surface request. The returned string
     * describes the operation.
     */
    @Override
    public Object startCapture(FutureAdapter.Completer completer) {
        switch (type) {
            case 0: {
                ImageCaptureUseCase cameraXImpl = (ImageCaptureUseCase) target;
                ImageCaptureUseCase.PictureRequest request = (ImageCaptureUseCase.PictureRequest) extra;

                // The image listener is registered before any capture is issued, so an image
                // produced by this request is delivered through it to the completer on the
                // main-thread executor.
                cameraXImpl.imageReader.setOnImageAvailableListener(new ImageAvailableListener(completer), androidx.camera.core.impl.utils.executor.CameraXExecutors.mainThreadExecutor());

                // One state object is shared by both CaptureStep stages and by the final
                // CaptureCallback, so they see each other's updates for this capture.
                ImageCaptureUseCase.CaptureState state = new ImageCaptureUseCase.CaptureState();
                // Records the current mode only when none is stored yet, under the holder's own
                // lock, so a capture that starts later does not overwrite a stored mode.
                synchronized (cameraXImpl.lockedMode) {
                    if (cameraXImpl.lockedMode.get() == null) {
                        cameraXImpl.lockedMode.set(cameraXImpl.currentMode());
                    }
                }
                // The pre-capture check is skipped, replaced by an immediate null result, only
                // when alwaysPreCapture is false and the current mode is non-zero. For example,
                // mode 0, or alwaysPreCapture set to true, runs the check. The two CaptureStep
                // stages then run in order on the camera executor.
                FutureSequence flatFuture = FutureSequence.from(!cameraXImpl.alwaysPreCapture && cameraXImpl.currentMode() != 0
                                ? FutureUtils.immediate(null)
                                : cameraXImpl.stateChecker.check(new PreCaptureCheck(cameraXImpl), 0L, null))
                        .transformAsync(new CaptureStep(cameraXImpl, state, 0), cameraXImpl.executor)
                        .transformAsync(new CaptureStep(cameraXImpl, state, 1), cameraXImpl.executor);
                // Maps the sequence's result through VoidMapper by hand: the chained future is
                // added as a listener on the underlying future, so the mapping runs once that
                // future completes.
                VoidMapper mapper = VoidMapper.INSTANCE;
                ExecutorService executor = cameraXImpl.executor;
                AsyncFunctionAdapter adapter = new AsyncFunctionAdapter(mapper);
                ChainedFuture chained = new ChainedFuture<>(adapter, flatFuture);
                flatFuture.delegate.addListener(chained, executor);
                // The picture request itself is issued only after the pre-capture chain and the
                // mapping above have finished.
                FutureSequence captureFuture = FutureSequence.from(chained)
                        .transformAsync(new IssueCaptureStep(cameraXImpl, request), cameraXImpl.executor);
                // The callback receives the capture future's outcome together with the shared
                // state and the completer. It is attached as a listener that runs on the camera
                // executor.
                CaptureCallback callback = new CaptureCallback(cameraXImpl, state, completer);
                ExecutorService callbackExecutor = cameraXImpl.executor;
                FutureUtils.CallbackListener listener = new FutureUtils.CallbackListener<>(captureFuture, callback);
                captureFuture.delegate.addListener(listener, callbackExecutor);
                // When the completer carries a cancellation future, its cancellation runs
                // CancelCaptureTask on the capture future via the direct executor. Without one, no
                // cancellation is wired.
                CancelCaptureTask cancelTask = new CancelCaptureTask(captureFuture);
                Executor directExecutor = androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor();
                CancellationFuture cancellation = completer.cancellationFuture;
                if (cancellation != null) {
                    cancellation.addListener(cancelTask, directExecutor);
                }
                return "takePictureInternal";
            }
            default: {
                // Any non-zero type lands here, so target must be a TextureViewImpl and extra a
                // Surface.
                TextureViewImpl preview = (TextureViewImpl) target;
                Surface surface = (Surface) extra;
                Objects.requireNonNull(preview);
                CameraLog.debug("TextureViewImpl", "Surface set on Preview.");
                // The request held in h receives the surface. Its result is forwarded to the
                // completer through CompleterConsumer on the direct executor.
                androidx.camera.core.SurfaceRequest surfaceRequest = preview.h;
                Executor executor = androidx.camera.core.impl.utils.executor.CameraXExecutors.directExecutor();
                Objects.requireNonNull(completer);
                surfaceRequest.provideSurface(surface, executor, new CompleterConsumer(completer));
                return "provideSurface[request=" + preview.h + " surface=" + surface + "]";
            }
        }
    }

    /**
     * Ignores type and always treats target as SignInActivity and extra as PhoneNumberAuthHelper.
     * A null code returns at once. The case labels are the String.hashCode values of the codes,
     * and each equals check rejects a different string that shares the hash.
     */
    @Override
    public void onClick(String str, Context context, JSONObject jSONObject) {
        Activity activity = (SignInActivity) target;
        PhoneNumberAuthHelper authHelper = (PhoneNumberAuthHelper) extra;
        int defaultState = SignInActivity.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(authHelper, "$authHelper");
        if (str == null) {
            return;
        }
        switch (str.hashCode()) {
            case 1620409945:
                if (!str.equals("700000")) {
                    return;
                }
                ToastUtils.show(activity, "user cancelled");
                // The auth page is closed before the activity finishes, so neither stays open
                // after a cancel.
                authHelper.quitLoginPage();
                activity.finish();
                return;
            case 1620409946:
                if (!str.equals("700001")) {
                    return;
                }
                ToastUtils.show(activity, "switch login method");
                return;
            case 1620409947:
                // For this code the reminder toast appears only when the isChecked flag in
                // jSONObject is false. jSONObject is dereferenced here, so it must be non-null for
                // this code.
                if (!str.equals("700002") || jSONObject.getBoolean("isChecked")) {
                    return;
                }
                ToastUtils.show(activity, "请勾选同意用户协议和隐私政策以及《认证服务条款》");
                return;
            case 1620409948:
                if (!str.equals("700003")) {
                    return;
                }
                // Codes 700003 and 700004 match but take no action, which ends the same way as the
                // default branch.
                break;
            case 1620409949:
                if (!str.equals("700004")) {
                    return;
                }
                break;
            default:
                return;
        }
    }

    /**
     * Type 5 handles SelectPoiActivity's done item. Every other type goes to the nickname handler,
     * which casts target to ObjectHolder. A true return marks the click as consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (type) {
            case 5:
                ActivityResultLauncher<Intent> registerAddAddress = (ActivityResultLauncher<Intent>) target;
                SelectPoiActivity activity = (SelectPoiActivity) extra;
                int defaultState = SelectPoiActivity.NO_RESULT_CODE;
                Intrinsics.checkNotNullParameter(registerAddAddress, "$registerAddAddress");
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (item.getItemId() == R.id.menu_address_done) {
                    Intent intent = new Intent(activity, AddressDetailActivity.class);
                    // AddressDetailActivity is started with usage 2 through the launcher held in
                    // target, so its result comes back through that launcher's registered
                    // callback.
                    intent.putExtra("usage", 2);
                    registerAddAddress.launch(intent, null);
                    return true;
                }
                return false;
            default:
                return onNicknameMenuItemClick(item);
        }
    }

    /**
     * Only the menu item with id 2131231519 is handled. The input is written into the shared
     * holder before it is validated, so the holder keeps even a blank value. Blank input shows a
     * toast and returns true. Valid input sets RESULT_OK with a nickname extra, finishes the
     * activity, and then returns false.
     */
    private boolean onNicknameMenuItemClick(MenuItem item) {
        ObjectHolder nickname = (ObjectHolder) target;
        NicknameEditActivity activity = (NicknameEditActivity) extra;
        int defaultState = NicknameEditActivity.DEFAULT_STATE;

        Intrinsics.checkNotNullParameter(nickname, "$nickname");
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (item.getItemId() == 2131231519) {
            EditText findViewById = activity.findViewById(R.id.nickname_input);
            nickname.value = findViewById.getEditableText().toString();
            if (StringUtils.isBlank((String) nickname.value)) {
                ToastUtils.show(activity, "昵称不能为空");
                return true;
            } else {
                Intent intent = new Intent();
                intent.putExtra("nickname", (String) nickname.value);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        }
        return false;
    }

    /**
     * Type 1: used by startCapture's non-capture branch to provide the Surface to the preview.
     */
    public CallbackHandler(TextureViewImpl target, Surface extra) {
        this.type = 1;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 8: used by execute to run a POI search around the point.
     */
    public CallbackHandler(LatLonPoint target, LocationHelper.SearchCriteria extra) {
        this.type = 8;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 4: onClick ignores type, so this pairing is the one it expects.
     */
    public CallbackHandler(SignInActivity target, PhoneNumberAuthHelper extra) {
        this.type = 4;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Ignores type. Target holds the SQL key and the bind arguments, and extra is the Mapper
     * applied to the compiled statement. Arguments bind in list order at positions 1 through n.
     * For example, [5L, null, "x"] binds 1 to long 5, 2 to null and 3 to string "x". An argument
     * of any other class, such as an Integer, binds nothing at its position.
     */
    @Override
    public Object executeStatement(Object obj) {
        SqlDatabase dbdelegate = (SqlDatabase) obj;
        DelegatingDatabase.QueryArgs SupportSQLiteStatement = (DelegatingDatabase.QueryArgs) target;
        Mapper mapper = (Mapper) extra;

        SqlStatement compiledStatement = dbdelegate.compileStatement(SupportSQLiteStatement.key);
        int argIndex = 0;
        while (argIndex < SupportSQLiteStatement.bindArgs.size()) {
            // bind positions are 1-based
            int bindArgIndex = argIndex + 1;
            Object arg = SupportSQLiteStatement.bindArgs.get(argIndex);
            if (arg == null) {
                compiledStatement.bindNull(bindArgIndex);
            } else if (arg instanceof Long) {
                compiledStatement.bindLong(bindArgIndex, (Long) arg);
            } else if (arg instanceof Double) {
                compiledStatement.bindDouble(bindArgIndex, (Double) arg);
            } else if (arg instanceof String) {
                compiledStatement.bindString(bindArgIndex, (String) arg);
            } else if (arg instanceof byte[]) {
                compiledStatement.bindBlob(bindArgIndex, (byte[]) arg);
            }
            // bindArgIndex is argIndex plus one, so the loop advances by exactly one argument per
            // pass.
            argIndex = bindArgIndex;
        }
        // The mapper receives the statement with every argument bound, and its result is returned
        // unchanged.
        Object apply = mapper.executeStatement(compiledStatement);
        return apply;
    }

    /**
     * Type 10: dispatchResult renders the activity's poster and shares it for the chosen platform.
     */
    public CallbackHandler(ShareDialog target, PromotionCodeActivity extra) {
        this.type = 10;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 7: dispatchResult initializes UMeng with this Application when a result arrives.
     */
    public CallbackHandler(UMengInitializer target, Application extra) {
        this.type = 7;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 12: dispatchResult toggles the speakerphone using the shared flag held in target.
     */
    public CallbackHandler(BooleanHolder target, AudioManager extra) {
        this.type = 12;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Routes on type: 6 confirms an add-to-cart, 7 starts UMeng, 9 polls the engineer location, 10
     * shares the poster, and 12 toggles the speaker. Every other type forwards obj as an error to
     * CartBridge.
     */
    @Override
    public void dispatchResult(Object obj) {
        switch (type) {
            case 6:
                AddCartActivity addCartActivity = (AddCartActivity) target;
                Dialog skuPickerDialog = (SkuPickerDialog) extra;
                BaseResponse baseResponse = (BaseResponse) obj;
                Intrinsics.checkNotNullParameter(addCartActivity, "this$0");
                Intrinsics.checkNotNullParameter(skuPickerDialog, "$dialog");
                ToastUtils.show(addCartActivity, "添加购物车成功");
                ActivityMonitor instance = ActivityMonitor.Companion.getInstance();
                // Navigates to /app/main only when the monitor reports exactly one activity. The
                // SKU dialog is dismissed in either case.
                if (ActivityMonitor.getActivityCount() == 1) {
                    ARouter.getInstance()
                            .build("/app/main")
                            .navigation(addCartActivity);
                }

                skuPickerDialog.dismiss();
                break;
            case 7:
                UMengInitializer initializer = (UMengInitializer) target;
                final Application application = (Application) extra;
                Unit unit = (Unit) obj;
                Intrinsics.checkNotNullParameter(initializer, "this$0");
                Intrinsics.checkNotNullParameter(application, "$app");
                // The result value itself is unused; its arrival alone triggers initialization
                // with the captured Application.
                initializer.initUMeng(application);
                break;
            case 9:
                String id = (String) target;
                OrderMapView orderMapView = (OrderMapView) extra;
                Long l = (Long) obj;
                int defaultValue_ = OrderMapView.defaultValue;
                Intrinsics.checkNotNullParameter(id, "$transId");
                Intrinsics.checkNotNullParameter(orderMapView, "this$0");
                OrderApiHelper orderApiHelper = OrderApiHelper.INSTANCE;
                // Each Long emitted, whose value is unused, starts a new engineer-location request
                // for the captured id on the io scheduler. Results are delivered on the main
                // thread to a new observer bound to the map view.
                OrderApiHelper.orderApi.engineerLocation(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EngineerLocationObserver(orderMapView, orderMapView.getContext()));
                break;
            case 10:
                ShareDialog shareDialog = (ShareDialog) target;
                PromotionCodeActivity promotionCodeActivity = (PromotionCodeActivity) extra;
                com.cyrivia.client.share.SharePlatform sharePlatform = (com.cyrivia.client.share.SharePlatform) obj;
                int defaultState = PromotionCodeActivity.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(shareDialog, "$shareDialog");
                Intrinsics.checkNotNullParameter(promotionCodeActivity, "this$0");
                shareDialog.dismiss();
                // The poster layout is drawn into an RGB_565 bitmap of its current laid-out size.
                // A zero width or height makes createBitmap throw, so the layout must already be
                // measured.
                Bitmap bitmap = Bitmap.createBitmap(((RelativeLayout) promotionCodeActivity.findViewById(R.id.ll_poster)).getWidth(), ((RelativeLayout) promotionCodeActivity.findViewById(R.id.ll_poster)).getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                ((RelativeLayout) promotionCodeActivity.findViewById(R.id.ll_poster)).draw(canvas);
                Intrinsics.checkNotNullExpressionValue(sharePlatform, "shareTarget");
                Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
                // Ordinal 0 sends the image to a chat with scene 0, and ordinal 1 sends it to the
                // timeline with scene 1. Ordinal 2 only shows a toast, and any other ordinal sends
                // nothing. The analytics event below is logged whichever of these runs.
                int ordinal = sharePlatform.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            ToastUtils.show(promotionCodeActivity, "Not Implemented");
                        }
                    } else {
                        ShareWebPageModel shareWebPageModel = new ShareWebPageModel();
                        shareWebPageModel.setTitle("分享图片");
                        // Stores a titled model in the static ShareSession slot before sending,
                        // replacing any model placed there earlier.
                        ShareSession.pendingModel = shareWebPageModel;
                        WXImageObject wXImageObject = new WXImageObject(bitmap);
                        WXMediaMessage wXMediaMessage = new WXMediaMessage(wXImageObject);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // The transaction tag is "share:image:" followed by the current epoch
                        // milliseconds, so two shares sent in different milliseconds get distinct
                        // tags.
                        req.transaction = Intrinsics.stringPlus("share:image:", Long.valueOf(System.currentTimeMillis()));
                        req.message = wXMediaMessage;
                        // 1: share to the WeChat timeline
                        req.scene = 1;
                        IWXAPI iwxapi = WxApiHolder.wxApi;
                        // An uninitialized WxApiHolder.wxApi throws here rather than skipping the
                        // send.
                        if (iwxapi == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("wxApi");
                            throw null;
                        }
                        iwxapi.sendReq(req);
                    }
                } else {
                    ShareWebPageModel shareWebPageModel2 = new ShareWebPageModel();
                    shareWebPageModel2.setTitle("分享图片");
                    ShareSession.pendingModel = shareWebPageModel2;
                    WXImageObject wXImageObject2 = new WXImageObject(bitmap);
                    WXMediaMessage wXMessage2 = new WXMediaMessage(wXImageObject2);
                    SendMessageToWX.Req wxImageReq = new SendMessageToWX.Req();
                    wxImageReq.transaction = Intrinsics.stringPlus("share:image:", Long.valueOf(System.currentTimeMillis()));
                    wxImageReq.message = wXMessage2;
                    // 0: share to a WeChat chat
                    wxImageReq.scene = 0;
                    IWXAPI wxApi2 = WxApiHolder.wxApi;
                    if (wxApi2 != null) {
                        wxApi2.sendReq(wxImageReq);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("wxApi");
                        throw null;
                    }
                }
                // The event carries one link_type parameter. AppGlobals.context must already be
                // set, or logging throws an uninitialized-property exception.
                Map<String, Object> params = new LinkedHashMap<>();
                params.put("link_type", "分享推广码");
                Context context = AppGlobals.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                MobclickAgent.onEventObject(context, "page_share", params);
                break;
            case 12:
                BooleanHolder isSpeakerphoneOn = (BooleanHolder) target;
                AudioManager audioManager = (AudioManager) extra;
                Boolean it = (Boolean) obj;
                CallUsage callUsage = CallUsage.INSTANCE;
                Intrinsics.checkNotNullParameter(isSpeakerphoneOn, "$isSpeakerphoneOn");
                Intrinsics.checkNotNullParameter(audioManager, "$audioManager");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // Only a true emission toggles anything: the flag flips and the new value is
                // applied to the AudioManager. For example, a false flag followed by a true
                // emission turns the speakerphone on. A false emission leaves both unchanged.
                if (it.booleanValue()) {
                    isSpeakerphoneOn.value = !isSpeakerphoneOn.value;
                    audioManager.setSpeakerphoneOn(isSpeakerphoneOn.value);
                    break;
                }
                break;
            default:
                // Covers type 14 and any other unlisted code: target must be a CartBridge, extra a
                // String, and obj a Throwable.
                CartBridge.forwardAddToCartError((CartBridge) target, (String) extra, (Throwable) obj);
                break;
        }
    }

    @Override
    public void loadImage(StreamEmitter emitter) throws InterruptedException, ExecutionException {
        PreviewImageActivity previewImageActivity = (PreviewImageActivity) target;
        String str = (String) extra;
        int defaultPosition = PreviewImageActivity.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(previewImageActivity, "this$0");
        Intrinsics.checkNotNullParameter(str, "$url");

        // Blocks the calling thread until the image file is downloaded (the saver copies a File),
        // so this must not run on the main thread; a failed load throws from get().
        Object obj = Glide.with(previewImageActivity).load(str).downloadOnly(100, 100).get();
        // The emitter must be a CreateObservable.Emitter, or this cast throws before anything is
        // emitted.
        CreateObservable.Emitter createEmitter = (CreateObservable.Emitter) emitter;
        createEmitter.onNext(obj);
        createEmitter.onComplete();
    }

    /**
     * Type 13: execute's default branch, which may compress this image file before emitting it.
     */
    public CallbackHandler(File target, AddVehicleActivity extra) {
        this.type = 13;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 9: dispatchResult fetches the engineer location for this id into the map view.
     */
    public CallbackHandler(String target, OrderMapView extra) {
        this.type = 9;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 8 runs a blocking POI search. Every other type treats target as an image file and may
     * downscale it. Both branches deliver a single value or error through a CreateSingle.Emitter
     * cast from the argument.
     */
    @Override
    public void execute(ResultEmitter emitter) {
        // checked exceptions from the POI search and the file output are rethrown undeclared
        try {
            switch (this.type) {
                case 8:
                    LatLonPoint latLonPoint = (LatLonPoint) this.target;
                    LocationHelper.SearchCriteria criteria = (LocationHelper.SearchCriteria) this.extra;
                    LocationHelper locationHelper = LocationHelper.INSTANCE;
                    Intrinsics.checkNotNullParameter(latLonPoint, "$point");
                    Intrinsics.checkNotNullParameter(criteria, "$criteria");
                    // The keyword, type and city are empty, so only the circular bound around the
                    // point restricts the search. Page size and page number come from criteria.
                    PoiSearch.Query query = new PoiSearch.Query("", "", "");
                    query.setPageSize(criteria.pageSize);
                    query.setPageNum(criteria.pageNum);
                    Context context = AppGlobals.context;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    PoiSearch poiSearch = new PoiSearch(context, query);
                    poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, criteria.radius));
                    // searchPOI runs synchronously and blocks the calling thread until the search
                    // returns.
                    PoiResult poiResult = poiSearch.searchPOI();
                    // A null result is reported as an error. If tryOnError returns false, the
                    // exception is passed to ErrorHooks instead, so it is never silently dropped.
                    if (poiResult == null) {
                        Exception exc = new Exception("errorMessage: result is null");
                        if (!((CreateSingle.Emitter) emitter).tryOnError(exc)) {
                            ErrorHooks.onError(exc);
                            return;
                        }
                        return;
                    }
                    ArrayList<PoiItem> pois = poiResult.getPois();
                    ((CreateSingle.Emitter) emitter).onSuccess(pois);
                    return;
                default:
                    File file = (File) this.target;
                    AddVehicleActivity activity = (AddVehicleActivity) this.extra;
                    int defaultState = AddVehicleActivity.DEFAULT_STATE;
                    Intrinsics.checkNotNullParameter(file, "$imageFile");
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    // only images above 1 MB are downscaled to about 720x1280 and recompressed
                    if (file.length() > 1048576) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        int outWidth;
                        int outHeight;
                        int yRatio;
                        int xRatio;
                        int inSampleSize;
                        // The bounds-only decode fills outWidth and outHeight without allocating
                        // pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        outWidth = options.outWidth;
                        if (outWidth > 720 || options.outHeight > 1280) {
                            outHeight = options.outHeight;
                            if (outHeight > 1280 || outWidth > 720) {
                                // Both source dimensions are halved, then inSampleSize doubles
                                // while both halves divided by it stay at or above 1280 and 720.
                                // Example with 3000x4000: yRatio is 2000 and xRatio is 1500. Since
                                // 2000 >= 1280 and 1500 >= 720, the sample size becomes 2. Then
                                // 1000 < 1280 stops the loop, so decoding yields about 1500x2000.
                                // With 800x1000 the loop never runs, and the image is recompressed
                                // at full size.
                                yRatio = (outHeight / 2);
                                xRatio = (outWidth / 2);
                                inSampleSize = 1;
                                while (yRatio / inSampleSize >= 1280 && xRatio / inSampleSize >= 720) {
                                    inSampleSize <<= 1;
                                }
                            } else {
                                inSampleSize = 1;
                            }
                            options.inSampleSize = inSampleSize;
                            options.inJustDecodeBounds = false;
                            // The second decode allocates the pixels at the chosen sample size.
                            Bitmap decodeFile = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                            // The output is named Compress_ followed by the current milliseconds
                            // and placed in the activity's external cache directory.
                            File file3 = new File(activity.getExternalCacheDir(), new StringBuilder("Compress_").append(System.currentTimeMillis()).append(".jpg").toString());
                            // Quality 80 JPEG goes to a timestamped file in the external cache.
                            try (FileOutputStream out = new FileOutputStream(file3)) {
                                decodeFile.compress(Bitmap.CompressFormat.JPEG, 80, out);
                            }
                            // The emitted file becomes the compressed copy, and the original file
                            // is left where it was.
                            file = file3;
                        }
                    }
                    // Files of 1 MB or less, and larger ones already within 720x1280, are emitted
                    // unchanged.
                    CreateSingle.Emitter createEmitter = (CreateSingle.Emitter) emitter;
                    createEmitter.onSuccess(file);
                    return;
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown as the original object without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Type 5: onMenuItemClick opens the address detail screen through this launcher.
     */
    public CallbackHandler(ActivityResultLauncher<Intent> target, SelectPoiActivity extra) {
        this.type = 5;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 11: handled by onMenuItemClick's default branch, which edits the nickname held in the
     * holder.
     */
    public CallbackHandler(ObjectHolder target, NicknameEditActivity extra) {
        this.type = 11;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 6: dispatchResult confirms the add-to-cart and dismisses this dialog.
     */
    public CallbackHandler(AddCartActivity target, SkuPickerDialog extra) {
        this.type = 6;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 14: dispatchResult's default branch forwards add-to-cart errors to this bridge.
     */
    public CallbackHandler(CartBridge target, String extra) {
        this.type = 14;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Type 15: loadImage downloads the image at this URL for the preview activity.
     */
    public CallbackHandler(PreviewImageActivity target, String extra) {
        this.type = 15;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Because the cast to T is erased, the throw rethrows any Throwable unchanged. The
     * RuntimeException return type only lets callers write "throw sneakyThrow(...)" so that the
     * compiler treats the path as ending.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
