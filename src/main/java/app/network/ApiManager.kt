/*
 * Builds one shared Retrofit instance, hands out typed service interfaces created from it, and
 * turns request failures into toast messages for the user. Each service property is created on its
 * first read, and that first read also builds the Retrofit instance, so nothing is built until a
 * caller touches a service. All services share the same base URL, HTTP client, RxJava 3 call
 * adapter and response converter, so a change to the retrofit block affects every endpoint at
 * once. Callers that get an error from a service call can pass it to showError to show a message
 * that matches the kind of failure.
 */
package app.network

import account.AccountApi
import app.address.AddressApi
import app.cart.CartApi
import app.comment.GoodsCommentApi
import app.config.ConfigApi
import app.content.ContentApi
import app.coupon.CouponApi
import app.groupbuy.GroupApi
import app.home.MainApi
import app.invoice.InvoiceApi
import app.listener2.ShopApi
import app.listener3.FeedApi
import app.listeners.EngineerApi
import app.location.ProductApi
import app.redbag.RedBagApi
import search.SearchApi
import app.settings.SettingsApi
import app.share.ShareApi
import app.survey.VisitApi
import toast.ToastUtils
import app.user.UserApi
import app.vehicle.ui.VehicleApi
import com.cyrivia.base.AppGlobals
import app.api.RoomApi
import app.goods.GoodsApi
import app.location.LocationApi
import app.promotion.ShareCodeApi
import api.TrtcApi
import com.cyrivia.client.wallet.walletApi.PayQueryApi
import app.system.SystemApi
import com.cyrivia.base.ServiceHolder
import com.cyrivia.client.order.orderApi.OrderApi
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.util.concurrent.CancellationException

/**
 * @description 接口调用
 */
object ApiManager {

    /**
     * Every service below follows the same pattern: retrofit.create builds a proxy for the
     * interface once and the lazy delegate keeps it. LazyThreadSafetyMode.NONE takes no lock, so
     * the first read of each property is expected to come from a single thread.
     */
    val accountApi: AccountApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(AccountApi::class.java)
    }

    val addressApi: AddressApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(AddressApi::class.java)
    }

    val cartApi: CartApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(CartApi::class.java)
    }

    val commentApi: GoodsCommentApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(GoodsCommentApi::class.java)
    }

    val engineerApi: EngineerApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(EngineerApi::class.java)
    }

    val feedApi: FeedApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(FeedApi::class.java)
    }

    val contentApi: ContentApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(ContentApi::class.java)
    }

    val logisticsApi: GroupApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(GroupApi::class.java)
    }

    val invoiceApi: InvoiceApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(InvoiceApi::class.java)
    }

    val mainApi: MainApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(MainApi::class.java)
    }

    val redBagApi: RedBagApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(RedBagApi::class.java)
    }

    val searchApi: SearchApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(SearchApi::class.java)
    }

    val shareApi: ShareApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(ShareApi::class.java)
    }

    val shopApi: ShopApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(ShopApi::class.java)
    }

    val surveyApi: VisitApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(VisitApi::class.java)
    }

    val vehicleApi: VehicleApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(VehicleApi::class.java)
    }

    val couponApi: CouponApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(CouponApi::class.java)
    }

    val settingsApi: SettingsApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(SettingsApi::class.java)
    }

    val configApi: ConfigApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(ConfigApi::class.java)
    }

    val productApi: ProductApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(ProductApi::class.java)
    }

    val userApi: UserApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(UserApi::class.java)
    }

    val orderApi: OrderApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(OrderApi::class.java)
    }

    val systemApi: SystemApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(SystemApi::class.java)
    }

    val payQueryApi: PayQueryApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(PayQueryApi::class.java)
    }

    val locationApi: LocationApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(LocationApi::class.java)
    }

    val goodsApi: GoodsApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(GoodsApi::class.java)
    }

    val shareCodeApi: ShareCodeApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(ShareCodeApi::class.java)
    }

    val trtcApi: TrtcApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(TrtcApi::class.java)
    }

    val roomApi: RoomApi by lazy(LazyThreadSafetyMode.NONE) {
        retrofit.create(RoomApi::class.java)
    }

    /**
     * Declaring retrofit after the services is fine because it is lazy and only built when the
     * first service is read. The base URL comes from the app.base.url system property when that is
     * set, else from the fixed default. If the property gives a URL with a path, the URL must end
     * in "/" or Retrofit.Builder throws. Responses pass through ResponseConverterFactory wrapped
     * around the Gson converter before they reach callers.
     */
    private val retrofit: Retrofit by lazy(LazyThreadSafetyMode.NONE) {
        Retrofit.Builder()
                .baseUrl(System.getProperty("app.base.url") ?: "https://server.example")
                .client(ServiceHolder.client)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory(GsonConverterFactory.create(AppGlobals.gson)))
                .build()
    }

    /**
     * 外部调用此方法获取时间戳
     */
    fun timestamp():Long = System.currentTimeMillis() / 1000

    /**
     * Maps a failure to at most one toast. Branches are tested top to bottom and the first match
     * wins. A null throwable fails every is-check and shows the generic unknown-error text.
     */
    fun showError(throwable: Throwable?) {
        // Order matters here: timeout, connect, unknown-host and unknown-service exceptions are
        // all IOException subclasses. They must be tested before the IOException branch, or they
        // would all show the no-network text.
        if (throwable is SocketTimeoutException) {
            ToastUtils.show(AppGlobals.context, "服务器响应超时")
        } else if (throwable is ConnectException) {
            ToastUtils.show(AppGlobals.context, "网络连接异常，请检查网络")
        } else if (throwable is CancellationException) {
            // 请求被取消时不提示
        } else if (throwable is UnknownHostException) {
            ToastUtils.show(AppGlobals.context, "网络连接异常，请检查网络连接")
        } else if (throwable is UnknownServiceException) {
            ToastUtils.show(AppGlobals.context, "未知的服务器错误")
        } else if (throwable is IOException) {
            // Reached by any IOException not matched above, which is reported as no network.
            ToastUtils.show(AppGlobals.context, "没有网络，请检查网络连接")
        } else if (throwable is ApiException) {
            // Shows the message from ApiException as it is. errorMsg is nullable and is passed
            // straight to ToastUtils.show.
            ToastUtils.show(AppGlobals.context, throwable.errorMsg)
        } else if (throwable is RuntimeException) {
            // java.util.concurrent.CancellationException is itself a RuntimeException, so it must
            // keep its silent branch above this one. ApiException extends Exception directly and
            // never reaches this branch.
            ToastUtils.show(AppGlobals.context, "运行时错误")
        } else {
            ToastUtils.show(AppGlobals.context, "未知错误")
        }
    }
}
