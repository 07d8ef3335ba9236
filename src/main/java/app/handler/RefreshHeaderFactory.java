/*
 * Bundles many small callbacks into one class, chosen by the kind given to the constructor and
 * shared through the static handler constants. apply maps values: it sorts address lists, groups
 * cities by first pinyin letter, wraps addresses in selection states, unwraps responses, requests
 * an avatar update or builds an upload holder. accept consumes cart counts, errors and located
 * POIs; startLocation wires a listener into the shared location client and starts it; onProgress
 * logs an upload percentage. A kind missing from a method's switch takes that method's default
 * branch.
 */
package app.handler;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.PoiItem;
import com.cyrivia.client.account.AccountManager;
import com.cyrivia.client.address.Address;
import com.cyrivia.client.address.AddressManagementActivity;
import com.cyrivia.client.address.City;
import com.cyrivia.client.address.CitySelectActivity;
import com.cyrivia.client.address.SelectPoiActivity;
import com.cyrivia.client.api.BaseResponse;
import com.cyrivia.client.cart.NCartCount;
import com.cyrivia.client.groupbuy.GroupConfirmActivity;
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity;
import com.cyrivia.client.settings.MyProfileActivity;
import com.cyrivia.client.splash.SplashActivity;
import app.address.SelectionState;
import account.AccountApi;
import app.network.ApiManager;
import app.runtime.UploadTask;
import app.cart.CartRepository;
import emitters.ResponseBodyHolder;
import response.ResponseOne;
import app.location.LocationHelper;
import app.location.PoiLocationListener;
import app.trtc.CallUsage;
import logging.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import io.reactivex.rxjava3.functions.Consumer;
import callback.LocationStarter;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import m.Subscriber;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public final class RefreshHeaderFactory implements Subscriber, LocationStarter<PoiItem>, Consumer, SingleOnSubscribe<PoiItem>, OSSProgressCallback {
    /**
     * One shared instance per kind; callers choose a behavior by choosing the constant.
     */
    public static final RefreshHeaderFactory handler0 = new RefreshHeaderFactory(0);
    public static final RefreshHeaderFactory handler1 = new RefreshHeaderFactory(1);
    public static final RefreshHeaderFactory handler10 = new RefreshHeaderFactory(10);
    public static final RefreshHeaderFactory handler11 = new RefreshHeaderFactory(11);
    public static final RefreshHeaderFactory handler12 = new RefreshHeaderFactory(12);
    public static final RefreshHeaderFactory handler13 = new RefreshHeaderFactory(13);
    public static final RefreshHeaderFactory handler14 = new RefreshHeaderFactory(14);
    public static final RefreshHeaderFactory handler15 = new RefreshHeaderFactory(15);
    public static final RefreshHeaderFactory handler16 = new RefreshHeaderFactory(16);
    public static final RefreshHeaderFactory handler17 = new RefreshHeaderFactory(17);
    public static final RefreshHeaderFactory handler2 = new RefreshHeaderFactory(2);
    public static final RefreshHeaderFactory handler3 = new RefreshHeaderFactory(3);
    public static final RefreshHeaderFactory handler4 = new RefreshHeaderFactory(4);
    public static final RefreshHeaderFactory handler5 = new RefreshHeaderFactory(5);
    public static final RefreshHeaderFactory handler6 = new RefreshHeaderFactory(6);
    public static final RefreshHeaderFactory handler7 = new RefreshHeaderFactory(7);
    public static final RefreshHeaderFactory handler8 = new RefreshHeaderFactory(8);
    public static final RefreshHeaderFactory handler9 = new RefreshHeaderFactory(9);
    /**
     * Upload progress logger (onProgress does not depend on kind); kind 13 is the upload one.
     */
    public static final RefreshHeaderFactory progressCallback = handler13;
    // Selects which of the bundled callbacks this instance performs.
    public final int kind;

    /**
     * No range check: a kind outside 0 to 17 takes each method's default branch.
     */
    public RefreshHeaderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        String str;
        switch (this.kind) {
            // Kind 0 ignores its Boolean and returns null.
            case 0:
                Boolean bool = (Boolean) obj;
                CameraBinder.Defaults defaults = CameraBinder.DEFAULT_CONFIG;
                return null;
            // Kind 1 returns the response's unwrapped value.
            case 1:
                return ((ResponseOne) obj).unwrap();
            case 2:
            case 7:
            case 8:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            // Kinds 2, 7, 8, 10, 11 and 14 to 17, plus unknown kinds, expect a non-null String; a
            // null fails the check before the avatar update is requested.
            default:
                str = (String) obj;
                int profileRequestCode = MyProfileActivity.REQUEST_CODE;
                AccountApi accountApi = ApiManager.INSTANCE.getAccountApi();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                return accountApi.updateAvatar(str);
            // Kind 3 ignores the event and yields Unit.
            case 3:
                AccountManager.AccountEvent accountEvent = (AccountManager.AccountEvent) obj;
                AccountManager accountManager = AccountManager.INSTANCE;
                return Unit.INSTANCE;
            case 4:
                List list = (List) obj;
                int addressRequestCode = AddressManagementActivity.REQUEST_CODE;
                Intrinsics.checkNotNullExpressionValue(list, "it");
                Objects.requireNonNull(Address.CREATOR);
                // Returns a new list sorted by Address.DEFAULT_SORTER; the input list is not
                // reordered.
                return CollectionsKt.sortedWith(list, Address.DEFAULT_SORTER);
            case 5:
                Iterable iterable = (List) obj;
                int cityRequestCode = CitySelectActivity.REQUEST_CODE;
                Intrinsics.checkNotNullExpressionValue(iterable, "it");
                // LinkedHashMap keeps groups in order of first appearance, not alphabetical:
                // pinyin "ba", "sh", "bo" give {b=[ba, bo], s=[sh]}. An empty pinyin throws from
                // charAt(0).
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Object obj2 : iterable) {
                    String valueOf = String.valueOf(((City) obj2).getPinyin().charAt(0));
                    Object obj3 = linkedHashMap.get(valueOf);
                    if (obj3 == null) {
                        obj3 = new ArrayList();
                        linkedHashMap.put(valueOf, obj3);
                    }
                    ((List) obj3).add(obj2);
                }
                return linkedHashMap;
            case 6:
                Iterable iterable2 = (List) obj;
                int noResultCode = SelectPoiActivity.NO_RESULT_CODE;
                Intrinsics.checkNotNullExpressionValue(iterable2, "it");
                // Presized to the input's size (10 only if that size is not known), then each
                // address is wrapped in a SelectionState built with 2.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                Iterator it = iterable2.iterator();
                while (it.hasNext()) {
                    Address address = (Address) it.next();
                    Intrinsics.checkNotNull(address, "address");
                    SelectionState selectionState = new SelectionState(2);
                    selectionState.address = address;
                    arrayList.add(selectionState);
                }
                return arrayList;
            case 9:
                Iterable iterable3 = (List) obj;
                int zero = GroupConfirmActivity.ZERO;
                Intrinsics.checkNotNullExpressionValue(iterable3, "it");
                Objects.requireNonNull(Address.CREATOR);
                // Kind 9 sorts the same way as kind 4.
                return CollectionsKt.sortedWith(iterable3, Address.DEFAULT_SORTER);
            case 12:
                Iterable iterable4 = (List) obj;
                int orderRequestCode = BuyItNowOrderConfirmActivity.REQUEST_CODE;
                Intrinsics.checkNotNullExpressionValue(iterable4, "it");
                Objects.requireNonNull(Address.CREATOR);
                // Kind 12 also sorts the same way as kind 4.
                return CollectionsKt.sortedWith(iterable4, Address.DEFAULT_SORTER);
            case 13:
                str = (String) obj;
                // Kind 13 wraps the string in an UploadTask built with 3, inside a
                // ResponseBodyHolder.
                return new ResponseBodyHolder(new UploadTask(str, 3));
        }
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 2:
                // Kinds 2, 10, 14, 15 and 17 and unknown kinds only cast to BaseResponse, so a
                // value of another type throws ClassCastException.
                BaseResponse baseResponse = (BaseResponse) obj;
                CallUsage callUsage = CallUsage.INSTANCE;
                return;
            case 7:
                Throwable error = (Throwable) obj;
                // Kind 7 hands the error and the API manager to ErrorLogUtil.
                ErrorLogUtil.logError(error, "it", ApiManager.INSTANCE, error);
                return;
            case 8:
                // Kind 8 publishes the nested count to the shared cartCount value.
                CartRepository.cartCount.setValue(((NCartCount) obj).getCount().getCount());
                return;
            case 10:
            default:
                BaseResponse baseResponse5 = (BaseResponse) obj;
                CallUsage callUsage5 = CallUsage.INSTANCE;
                return;
            // Kind 11 prints the error's stack trace.
            case 11:
                ((Throwable) obj).printStackTrace();
                return;
            case 14:
                BaseResponse baseResponse2 = (BaseResponse) obj;
                CallUsage callUsage2 = CallUsage.INSTANCE;
                return;
            case 15:
                BaseResponse baseResponse3 = (BaseResponse) obj;
                CallUsage callUsage3 = CallUsage.INSTANCE;
                return;
            case 16:
                PoiItem poiItem = (PoiItem) obj;
                int splashRequestCode = SplashActivity.REQUEST_CODE;
                // Kind 16 logs, then stores the located POI in LocationHelper.
                AppLogger.instance.info("location success");
                LocationHelper.INSTANCE.updatePoi(poiItem);
                return;
            case 17:
                BaseResponse baseResponse4 = (BaseResponse) obj;
                CallUsage callUsage4 = CallUsage.INSTANCE;
                return;
        }
    }

    @Override
    public final void startLocation(SingleEmitter resultSink) {
        // LocationHelper.locationClient must be set before this runs; otherwise an
        // UninitializedPropertyAccessException is thrown.
        AMapLocationClient aMapLocationClient = LocationHelper.locationClient;
        if (aMapLocationClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationClient");
            throw null;
        }
        // The listener is attached before starting, so the result reaches the emitter through
        // PoiLocationListener.
        aMapLocationClient.setLocationListener(new PoiLocationListener(resultSink));
        // The field is read again and null-checked again rather than reusing the local.
        AMapLocationClient aMapLocationClient2 = LocationHelper.locationClient;
        if (aMapLocationClient2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationClient");
            throw null;
        }
        aMapLocationClient2.startLocation();
    }

    @Override
    public final void onProgress(Object obj, long currentSize, long totalSize) {
        PutObjectRequest putObjectRequest = (PutObjectRequest) obj;
        // The percentage uses truncating long math: 512 of 2048 bytes logs 25. A totalSize of 0
        // makes the division throw ArithmeticException.
        AppLogger.instance.debug(Intrinsics.stringPlus("upload progress: ", Long.valueOf((currentSize * 100) / totalSize)));
    }
}
