/*
 * A second router in the same style. Each shared constant fixes a kind, apply and accept choose a
 * branch by it, and onNativeInvoke and onProgress behave the same for every kind. The mappers read
 * a database version, flatten province children, unwrap or sort address lists, split carts into
 * purchasable and invalid sections, or start goods and driving-licence requests through
 * ApiManager. The consumers store system info and red-packet data in shared holders, report
 * sign-off to analytics, print errors and show a share toast.
 */
package app.runtime;

import android.os.Bundle;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dueeeke.videoplayer.ijk.IjkPlayer;
import com.cyrivia.base.AppGlobals;
import com.cyrivia.client.account.AccountManager;
import com.cyrivia.client.address.Address;
import com.cyrivia.client.address.NAddressList;
import com.cyrivia.client.address.Province;
import com.cyrivia.client.api.BaseResponse;
import com.cyrivia.client.api.system.NSystemInfo;
import com.cyrivia.client.cart.Cart;
import com.cyrivia.client.cart.NCartItemCount;
import com.cyrivia.client.goods.Goods;
import com.cyrivia.client.goods.Sku;
import com.cyrivia.client.promotion.NShareForRedbag;
import com.cyrivia.client.wallet.walletApi.NRedPicket;
import com.umeng.analytics.MobclickAgent;

import app.cart.CartRepository;
import app.goods.GoodsApi;
import logging.AppLogger;
import app.network.ApiManager;
import app.system.AppSession;
import toast.ToastUtils;
import app.vehicle.ui.VehicleApi;
import app.wallet.RedPacketHolder;

import kotlin.collections.CollectionsKt;
import functions.ErrorConsumer;
import functions.ResultConsumer;
import kotlin.Unit;
import mapping.Mapper;
import sqlite.Connection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class ResultRouter implements Mapper, IjkMediaPlayer.OnNativeInvokeListener, ResultConsumer, ErrorConsumer, OSSProgressCallback {

    /**
     * Behaviour comes only from the kind number, so find what a constant does by matching its
     * number to the switch cases.
     */
    public static final ResultRouter SESSION_PROVINCE_ACTION = new ResultRouter(0);
    public static final ResultRouter CITY_ACTION = new ResultRouter(1);
    public static final ResultRouter ADDRESS_LIST_ACTION = new ResultRouter(2);
    public static final ResultRouter ORDER_CART_ACTION = new ResultRouter(3);
    public static final ResultRouter CART_COUNT_ACTION = new ResultRouter(4);
    public static final ResultRouter SYSTEM_INFO_ACTION = new ResultRouter(5);
    public static final ResultRouter PROVINCE_ACTION = new ResultRouter(6);
    public static final ResultRouter GROUP_ERROR_ACTION = new ResultRouter(7);
    public static final ResultRouter SIGN_OFF_ACTION = new ResultRouter(8);
    public static final ResultRouter REPORT_SUCCESS_ACTION = new ResultRouter(9);
    public static final ResultRouter BUY_ERROR_ACTION = new ResultRouter(10);
    public static final ResultRouter LOG_ERROR_ACTION = new ResultRouter(11);
    public static final ResultRouter SHARE_REDBAG_ACTION = new ResultRouter(12);
    public static final ResultRouter PRINT_ACTION = new ResultRouter(13);
    public static final ResultRouter GOODS_ACTION = new ResultRouter(14);
    public static final ResultRouter REDPACKET_ACTION = new ResultRouter(15);
    public static final ResultRouter PROMOTION_ACTION = new ResultRouter(16);
    public static final ResultRouter LOG_ACTION = new ResultRouter(17);
    public static final ResultRouter VEHICLE_ACTION = new ResultRouter(18);
    public static final ResultRouter DEFAULT_ACTION = new ResultRouter(19);

    public final int kind;

    public ResultRouter(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds without a case, such as 1 or 5, treat their input as an OCR id string and return the
     * VehicleApi driving-licence request for it.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 0: {
                Connection db = (Connection) obj;
                return db.getVersion();
            }
            case 2: {
                AccountManager.AccountEvent it = (AccountManager.AccountEvent) obj;
                return Unit.INSTANCE;
            }
            // Joins each province's children, in order, into one list. Provinces with 3 and 2
            // children give 5 entries, and an empty input gives an empty list.
            case 3: {
                List<Province> provinceList = (List<Province>) obj;
                ArrayList list = new ArrayList<>();
                for (Province province : provinceList) {
                    list.addAll(province.getChildren());
                }
                return list;
            }
            case 4: {
                NAddressList it = (NAddressList) obj;
                return it.getAddressList();
            }
            // Splits the carts into display sections and edits the input carts in place. The
            // result holds one Store section for each cart that still has items, in input order.
            // One Invalid section comes last, and only when some item was removed.
            case 6: {
                List<Cart> cartList = (List<Cart>) obj;
                // Items that can no longer be bought are moved out of their carts.
                ArrayList<Cart.Item> invalidItems = new ArrayList<>();
                for (Cart cart : cartList) {
                    // A closed cart (isClosed 1) or an unauthorized one (isAuthorized 0) loses all
                    // its items below. Only the other carts are checked item by item.
                    if (cart.isClosed() != 1 && cart.isAuthorized() != 0) {
                        Iterator<Cart.Item> iterator = cart.getGoods().iterator();
                        while (iterator.hasNext()) {
                            Cart.Item item = iterator.next();
                            Sku sku = item.getSku();
                            // An item stays only when its sku is not deleted and has stock above
                            // 0, and its goods are on sale, not deleted and approved. Failing any
                            // test falls through to the removal: an item with stock 0 moves to the
                            // invalid list even if every other test passes.
                            if (sku.isDeleted() != 1) {
                                Sku stockSku = item.getSku();
                                if (stockSku.getStock() > 0) {
                                    Goods goods = item.getGoods();
                                    if (goods.isOnSale() != 0) {
                                        Goods existingGoods = item.getGoods();
                                        if (existingGoods.isDeleted() != 1) {
                                            Goods approvedGoods = item.getGoods();
                                            if (approvedGoods.isApproved() != 0) {
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }
                            invalidItems.add(item);
                            // Removing through the iterator lets the cart's list change during the
                            // loop without ConcurrentModificationException.
                            iterator.remove();
                        }
                        continue;
                    }
                    invalidItems.addAll(cart.getGoods());
                    cart.getGoods().clear();
                }
                ArrayList sections = new ArrayList<>();
                for (Cart cart : cartList) {
                    if (!cart.getGoods().isEmpty()) {
                        sections.add(new CartRepository.CartSection.Store(cart));
                    }
                }
                if (!invalidItems.isEmpty()) {
                    sections.add(new CartRepository.CartSection.Invalid(invalidItems));
                }
                return sections;
            }
            // sortedWith returns a new list ordered by Address.DEFAULT_SORTER and leaves the input
            // list unchanged.
            case 12: {
                List<Address> addresses = (List<Address>) obj;
                return CollectionsKt.sortedWith(addresses, Address.DEFAULT_SORTER);
            }
            // Requests the goods with this id through ApiManager's goods API.
            case 16: {
                Long goodsId = (Long) obj;
                GoodsApi goodsApi = (GoodsApi) ApiManager.INSTANCE.getGoodsApi();
                return goodsApi.getGoods(goodsId);
            }
            default: {
                String ocrId = (String) obj;
                VehicleApi vehicleApi = ApiManager.INSTANCE.getVehicleApi();
                return vehicleApi.getDrivingLicense(ocrId);
            }
        }
    }

    /**
     * Kinds 14 and 17 only print the stack trace. Kinds without a case, such as 0 or 19, store the
     * value as the current NRedPicket in RedPacketHolder, so they must receive that type.
     */
    @Override
    public void accept(Object obj) {
        switch (kind) {
            // The data inside the response replaces the app-wide AppSession.systemInfo.
            case 5: {
                NSystemInfo nSystemInfo = (NSystemInfo) obj;
                AppSession.systemInfo = nSystemInfo.getData();
                return;
            }
            case 7: {
                NCartItemCount cartItemCount = (NCartItemCount) obj;
                androidx.lifecycle.MutableLiveData<Integer> cartCount = CartRepository.cartCount;
                return;
            }
            case 8: {
                Throwable th = (Throwable) obj;
                return;
            }
            // Tells the analytics SDK that the profile signed off; the Unit value carries nothing.
            case 9: {
                Unit unit = (Unit) obj;
                MobclickAgent.onProfileSignOff();
                return;
            }
            case 10: {
                BaseResponse baseResponse = (BaseResponse) obj;
                AppLogger.instance.error("report success");
                return;
            }
            case 11: {
                Throwable th = (Throwable) obj;
                return;
            }
            case 14: {
                Throwable th = (Throwable) obj;
                th.printStackTrace();
                return;
            }
            // Shows the longer toast text when getRedbagMessage() is true and the shorter one
            // otherwise, using the app context.
            case 15: {
                NShareForRedbag redbag = (NShareForRedbag) obj;
                String message = redbag.getData().getRedbagMessage() ? "分享成功，红包已到账" : "分享成功";
                ToastUtils.show(AppGlobals.context, message);
                return;
            }
            case 17: {
                Throwable th = (Throwable) obj;
                th.printStackTrace();
                return;
            }
            default:
                RedPacketHolder.INSTANCE.setRedPicket((NRedPicket) obj);
                return;
        }
    }

    /**
     * Lets IjkPlayer handle each native player event and returns its answer unchanged.
     */
    @Override
    public boolean onNativeInvoke(int i, Bundle bundle) {
        return IjkPlayer.handleNativeInvoke(i, bundle);
    }

    /**
     * Logs a whole-percent progress value: 300 of 1200 bytes gives 30000 / 1200 = 25. A total of 0
     * throws ArithmeticException.
     */
    @Override
    public void onProgress(Object obj, long j, long j2) {
        PutObjectRequest request = (PutObjectRequest) obj;
        AppLogger.instance.debug("upload progress: " + (j * 100) / j2);
    }
}
