/*
 * Packs many small callbacks into one class: each instance is fixed to a kind number, and apply,
 * accept and test switch on it, while onProgress ignores it. apply maps values: address lists out
 * of responses, pinyin spellings for city names, sorted addresses, and a SKU forwarded to the web
 * cart bridge. accept reacts to values by printing errors, refreshing the cart count, selecting a
 * point of interest or passing countdown ticks on, and test filters events. A kind with no case in
 * a method falls to that method's default branch.
 */
package app.handler;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.amap.api.services.core.PoiItem;
import com.cyrivia.client.account.AccountManager;
import com.cyrivia.client.address.Address;
import com.cyrivia.client.address.AddressManagementActivity;
import com.cyrivia.client.address.City;
import com.cyrivia.client.address.CitySelectActivity;
import com.cyrivia.client.address.NAddressList;
import com.cyrivia.client.address.SelectPoiActivity;
import com.cyrivia.client.api.BaseResponse;
import com.cyrivia.client.cart.NCartItemCount;
import com.cyrivia.client.getui.ForegroundService;
import com.cyrivia.client.goods.NGoodsDetail;
import com.cyrivia.client.goods.SkuCount;
import com.cyrivia.client.groupbuy.GroupConfirmActivity;
import com.cyrivia.client.order.BuyItNowOrderConfirmActivity;
import com.cyrivia.client.shop.NearbyShopActivity;
import com.cyrivia.client.web.CartBridge;

import java.util.Iterator;
import java.util.List;

import app.trtc.CallStateListener;
import app.trtc.CallUsage;
import kotlin.collections.CollectionsKt;
import app.location.LocationHelper;
import logging.AppLogger;
import mapping.Mapper;
import media.ResponseOne;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import kotlin.jvm.internal.Intrinsics;
import functions.ErrorConsumer;
import rx.RxFunction;
import rx.RxPredicate;
import app.cart.CartRepository;
import text.StringUtils;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

public final class MultiFunction implements Mapper, RxFunction, RxPredicate, ErrorConsumer, OSSProgressCallback {
    /**
     * Kind 0: CameraFunction chains capture results through this instance, whose apply returns
     * null.
     */
    public static final MultiFunction startupAction = new MultiFunction(0);
    public static final MultiFunction addressList = new MultiFunction(2);
    public static final MultiFunction addressListAlt = new MultiFunction(3);
    public static final MultiFunction cityPinyin = new MultiFunction(4);
    public static final MultiFunction sortAddresses = new MultiFunction(5);
    public static final MultiFunction logError = new MultiFunction(6);
    public static final MultiFunction responseDone = new MultiFunction(7);
    public static final MultiFunction cartDone = new MultiFunction(8);
    public static final MultiFunction foregroundDone = new MultiFunction(9);
    public static final MultiFunction groupAddress = new MultiFunction(10);
    public static final MultiFunction errorLog = new MultiFunction(11);
    public static final MultiFunction poiDone = new MultiFunction(12);
    public static final MultiFunction buyAddress = new MultiFunction(13);
    public static final MultiFunction errorLogTwo = new MultiFunction(14);
    public static final MultiFunction errorLogThree = new MultiFunction(15);
    public static final MultiFunction shopError = new MultiFunction(16);
    public static final MultiFunction geoDone = new MultiFunction(17);
    public static final MultiFunction logDefault = new MultiFunction(18);
    public static final MultiFunction skuCount = new MultiFunction(19);
    /**
     * Set once per instance. No constant uses kind 1, so its apply branch is reached only through
     * the public constructor.
     */
    public final int kind;

    public MultiFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        final int kind = this.kind;
        // Kinds 0, 1, 3, 4, 5, 10 and 13 have their own branches; every other kind, skuCount (19)
        // among them, falls to the SkuCount branch.
        switch (kind) {
            case 0: {
                final List list = (List)input;
                final CameraBinder.Defaults d = CameraBinder.DEFAULTS;
                return null;
            }
            case 1: {
                return ((ResponseOne)input).getPath();
            }
            // Kinds 3, 10 and 13 all unwrap the address list from an NAddressList; the
            // request-code reads beside them do not affect the result.
            case 3: {
                final NAddressList list2 = (NAddressList)input;
                final int requestCode = AddressManagementActivity.REQUEST_CODE;
                return list2.getAddressList();
            }
            // Sets each City's pinyin in place and returns the same list object. Example: a name
            // of two Chinese characters becomes their two toneless lowercase readings joined
            // together, while a character at or below 128, such as 'A', is copied unchanged; a
            // blank name yields an empty pinyin.
            case 4: {
                final List list3 = (List)(input);
                final int requestCode = CitySelectActivity.REQUEST_CODE;
                Intrinsics.checkNotNullExpressionValue(list3, "it");
                final Iterator iterator = list3.iterator();
                while (iterator.hasNext()) {
                    final City city = (City)iterator.next();
                    final String name = city.getName();
                    Intrinsics.checkNotNullParameter(name, "chinese");
                    final StringBuilder sb = new StringBuilder();
                    if (!StringUtils.isBlank(name)) {
                        final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
                        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                        final char[] charArray = name.toCharArray();
                        Intrinsics.checkNotNullExpressionValue(charArray, "(this as java.lang.String).toCharArray()");
                        // The loop walks indices 0 through length inclusive and leaves after the
                        // last character.
                        final int length = charArray.length - 1;
                        if (length >= 0) {
                            int n = 0;
                            // characters above 128 are replaced by their first pinyin reading
                            while (true) {
                                final int next = n + 1;
                                if (Intrinsics.compare(charArray[n], 128) > 0) {
                                    try {
                                        sb.append(PinyinHelper.toHanyuPinyinStringArray(charArray[n], format)[0]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    sb.append(charArray[n]);
                                }
                                if (next > length) {
                                    break;
                                }
                                n = next;
                            }
                        }
                    }
                    final String string = sb.toString();
                    Intrinsics.checkNotNullExpressionValue(string, "StringBuilder().apply(builderAction).toString()");
                    city.setPinyin(string);
                }
                return list3;
            }
            // Returns a new list sorted by Address.DEFAULT_SORTER and leaves the input list as it
            // was.
            case 5: {
                final List list4 = (List)input;
                final int no_RESULT_CODE = SelectPoiActivity.NO_RESULT_CODE;
                Intrinsics.checkNotNullExpressionValue(list4, "it");
                return CollectionsKt.sortedWith(list4, Address.DEFAULT_SORTER);
            }
            case 10: {
                final NAddressList list5 = (NAddressList)input;
                final int zero = GroupConfirmActivity.ZERO;
                return list5.getAddressList();
            }
            case 13: {
                final NAddressList list6 = (NAddressList)input;
                final int requestCode = BuyItNowOrderConfirmActivity.REQUEST_CODE;
                return list6.getAddressList();
            }
            // Casts the input to SkuCount, so a value of any other type throws ClassCastException
            // here.
            default: {
                return CartBridge.forwardAddToCartBatchItem((SkuCount)input);
            }
        }
    }

    @Override
    public void accept(final Object input) {
        final int kind = this.kind;
        switch (kind) {
            // The default branch is written first, but Java still tries every case label before
            // using it. Kinds 6, 11, 15, 16 and any unlisted kind only print the Throwable's stack
            // trace; the constant reads beside them add nothing else.
            default: {
                ((Throwable)input).printStackTrace();
                return;
            }
            case 11: {
                final Throwable throwable = (Throwable)input;
                final LocationHelper locationHelper = LocationHelper.INSTANCE;
                throwable.printStackTrace();
                return;
            }
            case 16: {
                ((Throwable)input).printStackTrace();
                return;
            }
            case 15: {
                final Throwable throwable2 = (Throwable)input;
                final int default_VALUE = NearbyShopActivity.DEFAULT_VALUE;
                throwable2.printStackTrace();
                return;
            }
            case 17: {
                final Long n = (Long)input;
                final CallStateListener stateListener = CallUsage.stateListener;
                // The tick is passed on only while CallUsage.stateListener is set; with no
                // listener, it is dropped.
                if (stateListener != null) {
                    Intrinsics.checkNotNullExpressionValue(n, "it");
                    stateListener.onCountdownTick(n);
                }
                return;
            }
            case 12: {
                LocationHelper.INSTANCE.selectPoi((PoiItem)input);
                return;
            }
            // Kind 9 reads a flag constant and ignores its input.
            case 9: {
                final Long n2 = (Long)input;
                final int default_VALUES = ForegroundService.defaultFlags;
                return;
            }
            // Kinds 7 and 8 ignore the value they receive and only ask the cart repository to
            // refresh its count.
            case 7: {
                final BaseResponse baseResponse = (BaseResponse)input;
                CartRepository.INSTANCE.refreshCartCount();
                return;
            }
            case 6: {
                ((Throwable)input).printStackTrace();
                return;
            }
            case 8: {
                final NCartItemCount nCartItemCount = (NCartItemCount)input;
                CartRepository.INSTANCE.refreshCartCount();
                return;
            }
        }
    }

    /**
     * Kind 2 passes only sign-out events. Every other kind treats the input as an NGoodsDetail and
     * passes it when it is not equal to NGoodsDetail.NULL.
     */
    @Override
    public boolean test(final Object input) {
        final int kind = this.kind;
        boolean b = false;
        switch (kind) {
            case 2: {
                final AccountManager.AccountEvent accountEvent = (AccountManager.AccountEvent)input;
                final AccountManager accountManager = AccountManager.INSTANCE;
                if (accountEvent == AccountManager.AccountEvent.SignOut) {
                    b = true;
                }
                return b;
            }
            default: {
                final NGoodsDetail nGoodsDetail = (NGoodsDetail)input;
                final NGoodsDetail.Companion companion = NGoodsDetail.Companion;
                if (!Intrinsics.areEqual(nGoodsDetail, NGoodsDetail.NULL)) {
                    b = true;
                }
                return b;
            }
        }
    }

    @Override
    public void onProgress(final Object input, final long n, final long n2) {
        final PutObjectRequest putObjectRequest = (PutObjectRequest)input;
        // Logs integer percent done as bytes sent times 100 divided by total; multiplying first
        // keeps small fractions from truncating to 0. For example, 512 of 2048 gives 25.
        AppLogger.instance.debug(Intrinsics.stringPlus("upload progress: ", n * 100 / n2));
    }
}
