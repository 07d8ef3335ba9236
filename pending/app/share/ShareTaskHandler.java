/*
 * Bundles several callbacks in one class. Each constructor fixes type and fills the untyped slots
 * target, data and host, and each entry method casts them back. Type 0 serves d, which copies new
 * preview transformation info into the PreviewView's transform object; type 1 serves a, which sets
 * a stream observer to IDLE and passes it to the camera; type 2 serves c, a POI search reported
 * through an RxJava SingleEmitter. Types 3 to 7 serve b, which shares an order, feed or web page
 * to the chosen platform, or for type 6 forwards a cart response. Calling a method that does not
 * match type fails on its casts.
 */
package app.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.RequestBuilder;
import com.cyrivia.base.AppGlobals;
import com.cyrivia.client.api.BaseResponse;
import com.cyrivia.client.goods.Sku;
import com.cyrivia.client.order.orderApi.IOrderInfo;
import com.cyrivia.client.share.SharePlatform;
import com.cyrivia.client.share.ShareWebPageModel;
import com.cyrivia.client.surf.Feed;
import com.cyrivia.client.surf.FeedDetailActivity;
import com.cyrivia.client.web.CartBridge;
import com.cyrivia.client.web.WebActivity;
import com.umeng.analytics.MobclickAgent;

import feedlist.FeedViewHolder;
import app.location.LocationHelper;
import app.handler.j1_2;
import app.handler.t1_2;
import app.order.ui2.GroupMemberGridView;
import shareutil.FeedShareUtils;
import shareutil.OrderShareUtils;
import sharing.LoadingDialog;
import sharing.ShareImageTarget;
import toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ShareTaskHandler implements t1_2.c_2, androidx.camera.view.c_2.a_2, io.reactivex.rxjava3.core.SingleOnSubscribe, io.reactivex.rxjava3.functions.Consumer {
    // Selects which captured action this instance performs.
    public final int type;
    /**
     * target holds the first constructor argument: the PreviewView.a callback for types 0 and 1,
     * the search keyword for 2, the LoadingDialog for 3, 4, 5 and 7, and the CartBridge for 6.
     */
    public final Object target;
    /**
     * data holds the t1_2 request for type 0, the observer for 1, the SearchCriteria for 2, the
     * IOrderInfo for 3, the Feed for 4 and 5, the Sku for 6 and the fe.v_2 holder for 7.
     */
    public final Object data;
    /**
     * host holds the o.i_2 camera for types 0 and 1, the city for 2, the GroupMemberGridView for
     * 3, the FeedDetailActivity for 4, the FeedViewHolder for 5, the String key for 6 and the
     * WebActivity for 7.
     */
    public final Object host;

    /**
     * Type 1 entry point, also reached from ResultDispatcher once the surface may be released. It
     * clears the PreviewView's observer reference, moves the stream state to IDLE, then passes the
     * observer to b on camera.f().
     */
    public void a() {
        PreviewView.a callback = (PreviewView.a) target;
        androidx.camera.view.a_2 observer = (androidx.camera.view.a_2) this.data;
        o.i_2 camera = (o.i_2) host;
        update: {
            // compareAndSet succeeds only while e still holds this observer, so a handler for an
            // older stream cannot reset the state of a newer one.
            if (callback.this$0.e.compareAndSet(observer, null)) {
                PreviewView.e_2 state = PreviewView.e_2.IDLE;
                // The check and the write share the observer's lock; when the state is already
                // IDLE, the labeled break skips both the log and k, so no repeated IDLE update is
                // posted.
                synchronized (observer) {
                    if (observer.c.equals(state)) {
                        break update;
                    }
                    observer.c = state;
                }
                j1_2.a("StreamStateObserver", "Update Preview stream state to " + state);
                observer.b.k(state);
            }
        }
        // Reached whether or not the swap above succeeded, so camera.f().b gets the observer in
        // both cases.
        Objects.requireNonNull(observer);
        camera.f().b(observer);
    }

    /**
     * Entry point for types 3 to 7. Type 6 forwards a cart response. The others receive the
     * SharePlatform picked by the user and dismiss the loading dialog. For ordinal 0 or 1 they
     * build a ShareWebPageModel and pass its image request to a new ShareImageTarget carrying that
     * same ordinal; any other ordinal only shows a Not Implemented toast. Types 4, 5 and 7 then
     * log a page_share event on every path, while type 3 logs nothing.
     */
    @Override
    public void b(Object obj) {
        int type = this.type;
        // image starts as the int 2131165477 and is replaced by the model's image URL when the
        // test on that URL fails. The same int is always given to loadImage as placeholderRes and
        // to j.
        Object image = 2131165477;
        // Types 0, 1 and 2 are served by d, a and c. Any value other than 3 to 6 lands in default,
        // whose casts expect the type 7 slots.
        switch (type) {
            case 3:
                {
                    Dialog dialog = (LoadingDialog) target;
                    FrameLayout view = (GroupMemberGridView) host;
                    IOrderInfo orderInfo = (IOrderInfo) this.data;
                    SharePlatform platform = (SharePlatform) obj;
                    int flag = GroupMemberGridView.DEFAULT_FLAG_TEXT;
                    // Each check throws a NullPointerException naming the captured value before
                    // the dialog is dismissed, so a null slot leaves the dialog open.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(orderInfo, "$data");
                    // Dismissed before the platform test, so the dialog also closes on the Not
                    // Implemented path.
                    dialog.dismiss();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(platform, "it");
                    // Only ordinals 0 and 1 lead to a share; each branch passes its own ordinal as
                    // ShareImageTarget's second argument.
                    int ordinal = platform.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            ToastUtils.show(view.getContext(), "Not Implemented");
                        } else {
                            // For type 3 the model is built from the share data of the order's
                            // group.
                            ShareWebPageModel model = OrderShareUtils.toShareWebPageModel(orderInfo.getGroup().getShare());
                            if (!ne.h_2.G(model.getImageUrl())) {
                                image = model.getImageUrl();
                            }
                            // AppGlobals.context must be set before a share runs. If it is null,
                            // kotlin.jvm.internal.Intrinsics.r is called and then throw null raises a
                            // NullPointerException.
                            Context context = AppGlobals.context;
                            if (context == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            // loadImage returns Glide's bitmap builder for image with
                            // placeholderRes set; j and N are then applied with the same int and a
                            // new ShareImageTarget wrapping the model.
                            RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) GlideLoaderKt.loadImage(context, image,
                                    2131165477)).j(2131165477);
                            requestBuilder.N(new ShareImageTarget(model, 1), null, requestBuilder, l6.e_2.a);
                        }
                    } else {
                        // Same steps as the ordinal 1 branch, differing only in the 0 passed to
                        // ShareImageTarget.
                        ShareWebPageModel model = OrderShareUtils.toShareWebPageModel(orderInfo.getGroup().getShare());
                        if (!ne.h_2.G(model.getImageUrl())) {
                            image = model.getImageUrl();
                        }
                        Context context = AppGlobals.context;
                        if (context == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) GlideLoaderKt.loadImage(context, image,
                                2131165477)).j(2131165477);
                        requestBuilder.N(new ShareImageTarget(model, 0), null, requestBuilder, l6.e_2.a);
                    }
                    return;
                }
            case 4:
                {
                    Dialog dialog = (LoadingDialog) target;
                    // Type 4 builds the model from the whole feed through FeedShareUtils and shows
                    // its toast on the activity itself.
                    FeedDetailActivity activity = (FeedDetailActivity) host;
                    Feed feed = (Feed) this.data;
                    SharePlatform platform = (SharePlatform) obj;
                    int flag = FeedDetailActivity.DEFAULT_FLAG;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feed, "$feed");
                    dialog.dismiss();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(platform, "it");
                    int ordinal = platform.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            ToastUtils.show(activity, "Not Implemented");
                        } else {
                            ShareWebPageModel model = FeedShareUtils.toShareWebPageModel(feed);
                            if (!ne.h_2.G(model.getImageUrl())) {
                                image = model.getImageUrl();
                            }
                            Context context = AppGlobals.context;
                            if (context == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) GlideLoaderKt.loadImage(context, image,
                                    2131165477)).j(2131165477);
                            requestBuilder.N(new ShareImageTarget(model, 1), null, requestBuilder, l6.e_2.a);
                        }
                    } else {
                        ShareWebPageModel model = FeedShareUtils.toShareWebPageModel(feed);
                        if (!ne.h_2.G(model.getImageUrl())) {
                            image = model.getImageUrl();
                        }
                        Context context = AppGlobals.context;
                        if (context == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) GlideLoaderKt.loadImage(context, image,
                                2131165477)).j(2131165477);
                        requestBuilder.N(new ShareImageTarget(model, 0), null, requestBuilder, l6.e_2.a);
                    }
                    // LinkedHashMap keeps insertion order, so link comes before link_type in the
                    // map given to MobclickAgent.onEventObject.
                    Map<String, Object> map = new LinkedHashMap<>();
                    // stringPlus appends the share URL to the escaped prefix; a null URL is
                    // appended as the text null.
                    map.put("link", kotlin.jvm.internal.Intrinsics.stringPlus("\u89c6\u9891\u5206\u4eab\u94fe\u63a5:", feed.getShareUrl()));
                    map.put("link_type", "\u5206\u4eab\u89c6\u9891");
                    // Read again for the log. This step also runs after the toast, so an unset
                    // context throws here even when no share started.
                    Context context = AppGlobals.context;
                    if (context == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    MobclickAgent.onEventObject(context, "page_share", map);
                    return;
                }
            case 5:
                {
                    Dialog dialog = (LoadingDialog) target;
                    // Type 5 matches type 4 step for step, except that the toast uses the context
                    // of holder.itemView.
                    RecyclerView.ViewHolder holder = (FeedViewHolder) host;
                    Feed feed = (Feed) this.data;
                    SharePlatform platform = (SharePlatform) obj;
                    int flag = FeedViewHolder.DEFAULT_FLAG;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feed, "$model");
                    dialog.dismiss();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(platform, "it");
                    int ordinal = platform.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            ToastUtils.show(holder.itemView.getContext(), "Not Implemented");
                        } else {
                            ShareWebPageModel model = FeedShareUtils.toShareWebPageModel(feed);
                            if (!ne.h_2.G(model.getImageUrl())) {
                                image = model.getImageUrl();
                            }
                            Context context = AppGlobals.context;
                            if (context == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) GlideLoaderKt.loadImage(context, image,
                                    2131165477)).j(2131165477);
                            requestBuilder.N(new ShareImageTarget(model, 1), null, requestBuilder, l6.e_2.a);
                        }
                    } else {
                        ShareWebPageModel model = FeedShareUtils.toShareWebPageModel(feed);
                        if (!ne.h_2.G(model.getImageUrl())) {
                            image = model.getImageUrl();
                        }
                        Context context = AppGlobals.context;
                        if (context == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) GlideLoaderKt.loadImage(context, image,
                                2131165477)).j(2131165477);
                        requestBuilder.N(new ShareImageTarget(model, 0), null, requestBuilder, l6.e_2.a);
                    }
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put("link", kotlin.jvm.internal.Intrinsics.stringPlus("\u89c6\u9891\u5206\u4eab\u94fe\u63a5:", feed.getShareUrl()));
                    map.put("link_type", "\u5206\u4eab\u89c6\u9891");
                    Context context = AppGlobals.context;
                    if (context == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    MobclickAgent.onEventObject(context, "page_share", map);
                    return;
                }
            case 6:
                // Type 6 skips the share flow. It hands the captured bridge, key and Sku, with the
                // incoming BaseResponse, to CartBridge.forwardAddToCartSuccess.
                CartBridge.forwardAddToCartSuccess((CartBridge) target, (String) host, (Sku) this.data, (BaseResponse) obj);
                return;
            // Serves type 7. The model is read from the fe.v_2 holder at call time, after the null
            // checks and the dismiss.
            default:
                {
                    Dialog dialog = (LoadingDialog) target;
                    WebActivity activity = (WebActivity) host;
                    fe.v_2 modelRef = (fe.v_2) this.data;
                    SharePlatform platform = (SharePlatform) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "$dialog");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelRef, "$shareWebPageModel");
                    dialog.dismiss();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(platform, "it");
                    ShareWebPageModel model = (ShareWebPageModel) modelRef.a;
                    int flag = WebActivity.DEFAULT_FLAG;
                    int ordinal = platform.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            ToastUtils.show(activity, "Not Implemented");
                        } else {
                            // Here the test is isImageUrlBlank, which uses StringUtils.isBlank and
                            // also throws on a null model.
                            if (!ShareModelUtilsKt.isImageUrlBlank(model, "model")) {
                                image = model.getImageUrl();
                            }
                            Context context = AppGlobals.context;
                            if (context == null) {
                                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) GlideLoaderKt.loadImage(context, image,
                                    2131165477)).j(2131165477);
                            requestBuilder.N(new ShareImageTarget(model, 1), null, requestBuilder, l6.e_2.a);
                        }
                    } else {
                        if (!ShareModelUtilsKt.isImageUrlBlank(model, "model")) {
                            image = model.getImageUrl();
                        }
                        Context context = AppGlobals.context;
                        if (context == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                            throw null;
                        }
                        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) GlideLoaderKt.loadImage(context, image,
                                2131165477)).j(2131165477);
                        requestBuilder.N(new ShareImageTarget(model, 0), null, requestBuilder, l6.e_2.a);
                    }
                    Map<String, Object> map = new LinkedHashMap<>();
                    // The link uses the model's target URL instead of a feed share URL, and
                    // link_type differs from the feed cases.
                    map.put("link", kotlin.jvm.internal.Intrinsics.stringPlus("\u5206\u4eab\u94fe\u63a5: ", model.getTargetUrl()));
                    map.put("link_type", "web\u5206\u4eab");
                    Context context = AppGlobals.context;
                    if (context == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    MobclickAgent.onEventObject(context, "page_share", map);
                    return;
                }
        }
    }

    /**
     * Type 2 entry point. searchPOI returns its result directly, so the search runs on the calling
     * thread. Its POI list is emitted as success, and a null result becomes an error.
     */
    @Override
    public void c(io.reactivex.rxjava3.core.SingleEmitter emitter) {
        try {
            String keyword = (String) target;
            String city = (String) host;
            LocationHelper.SearchCriteria criteria = (LocationHelper.SearchCriteria) this.data;
            LocationHelper locationHelper = LocationHelper.INSTANCE;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyword, "$keyword");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(city, "$city");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(criteria, "$criteria");
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
            // Page size and page number are copied from criteria unchanged; no bounds are checked
            // here.
            query.setPageSize(criteria.pageSize);
            query.setPageNum(criteria.pageNum);
            Context context = AppGlobals.context;
            if (context == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            PoiResult result = new PoiSearch(context, query).searchPOI();
            // A null result becomes an error on the emitter. If the emitter's c returns false, the
            // error goes to io.reactivex.rxjava3.plugins.RxJavaPlugins.b instead.
            if (result == null) {
                Exception error = new Exception("errorMessage: result is null");
                if (!((jd.a_2.a_3) emitter).c(error)) {
                    io.reactivex.rxjava3.plugins.RxJavaPlugins.b(error);
                }
            } else {
                // An empty list is still emitted as a success; only a null PoiResult is reported
                // as an error.
                ArrayList<PoiItem> pois = result.getPois();
                ((jd.a_2.a_3) emitter).b(pois);
            }
        } catch (Throwable thrown) {
            // Any Throwable from the search, checked ones included, is rethrown unchanged through
            // sneakyThrow, so c declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Type 0 entry point, run when transformation info changes. It derives the front-facing flag,
     * then copies the crop rect, the values from info and the request's resolution into the
     * PreviewView's transform object c. Finally it calls a() on the PreviewView.
     */
    public void d(t1_2.b_2 info) {
        PreviewView.a callback = (PreviewView.a) target;
        o.i_2 camera = (o.i_2) host;
        t1_2 request = (t1_2) this.data;
        Objects.requireNonNull(callback);
        j1_2.a("PreviewView", "Preview transformation info updated. " + info);
        boolean isFrontFacing;
        // isFrontFacing is true only when camera.h().b() returns 0; any other value gives false.
        if (camera.h().b().intValue() == 0) {
            isFrontFacing = true;
        } else {
            isFrontFacing = false;
        }
        androidx.camera.view.b_2 transform = callback.this$0.c;
        Size resolution = request.a;
        Objects.requireNonNull(transform);
        j1_2.a("PreviewTransform", "Transformation info set: " + info + " " + resolution + " " + isFrontFacing);
        // rect starts as info.a(). The scaled copy below replaces only rect, so transform.c still
        // gets the unscaled value.
        Rect rect = info.a();
        // When the device quirk is present, shrink the crop rect horizontally around its center.
        if ((w.c_2) w.a_2.a(w.c_2.class) != null) {
            // Example: for a rect from 0,0 to 400,300 the centre x is 200. Left maps to 200 + 0.75
            // × (0 − 200) = 50 and right to 350, giving 50,0 to 350,300 with the height unchanged.
            RectF rectF = new RectF(rect);
            Matrix matrix = new Matrix();
            matrix.setScale(0.75F, 1.0F, rect.centerX(), rect.centerY());
            matrix.mapRect(rectF);
            rect = new Rect();
            // round takes each edge to the nearest int; a rect 0 to 401 wide gives 50.125 and
            // 350.875, which become 50 and 351.
            rectF.round(rect);
        }
        // b receives the possibly narrowed rect and c the original, so both are kept on the
        // transform.
        transform.b = rect;
        transform.c = info.a();
        transform.d = info.b();
        transform.e = info.c();
        transform.a = resolution;
        transform.f = isFrontFacing;
        // Called only after every field is written, so a() reads the new values as one set.
        callback.this$0.a();
    }

    /**
     * Builds a type 1 instance, used through a().
     */
    public ShareTaskHandler(PreviewView.a callback, androidx.camera.view.a_2 observer, o.i_2 camera) {
        type = 1;
        target = callback;
        this.data = observer;
        host = camera;
    }

    /**
     * Builds a type 0 instance, used through d; the request supplies the resolution stored in the
     * transform.
     */
    public ShareTaskHandler(PreviewView.a callback, o.i_2 camera, t1_2 request) {
        type = 0;
        target = callback;
        host = camera;
        this.data = request;
    }

    /**
     * Builds a type 6 instance, used through b to forward an add-to-cart response.
     */
    public ShareTaskHandler(CartBridge bridge, String key, Sku sku) {
        type = 6;
        target = bridge;
        host = key;
        this.data = sku;
    }

    /**
     * Builds a type 2 instance, used through c for a POI search.
     */
    public ShareTaskHandler(String keyword, String city, LocationHelper.SearchCriteria criteria) {
        type = 2;
        target = keyword;
        host = city;
        this.data = criteria;
    }

    /**
     * Builds a type 3 instance, used through b to share an order's group page.
     */
    public ShareTaskHandler(LoadingDialog dialog, GroupMemberGridView view, IOrderInfo orderInfo) {
        type = 3;
        target = dialog;
        host = view;
        this.data = orderInfo;
    }

    /**
     * Builds a type 4 instance, used through b to share a feed from its detail screen.
     */
    public ShareTaskHandler(LoadingDialog dialog, FeedDetailActivity activity, Feed feed) {
        type = 4;
        target = dialog;
        host = activity;
        this.data = feed;
    }

    /**
     * Builds a type 7 instance, used through b to share the model held by modelRef.
     */
    public ShareTaskHandler(LoadingDialog dialog, WebActivity activity, fe.v_2 modelRef) {
        type = 7;
        target = dialog;
        host = activity;
        this.data = modelRef;
    }

    /**
     * Builds a type 5 instance, used through b to share a feed from a list row.
     */
    public ShareTaskHandler(LoadingDialog dialog, FeedViewHolder holder, Feed feed) {
        type = 5;
        target = dialog;
        host = holder;
        this.data = feed;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as is. No
        // RuntimeException is ever returned, which lets callers write throw sneakyThrow(thrown).
        throw (T) thrown;
    }
}
