/*
 * Maps each route path to a login flag and to the way URI query values become postcard extras.
 * Callers look a route up in routesByPath, then pass the query map and a postcard to applyParams.
 * A false return means a required value was missing or unparseable. Entries without a body keep
 * the default, which adds nothing and returns true.
 */
package com.cyrivia.client.scheme

import com.alibaba.android.arouter.facade.Postcard
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.goods.Goods

import util.NumberUtils

/**
 * 路由数据类
 * @property path 路由路径
 * @property loginRequired [true]为必须登录才可以进入
 */
enum class SchemeRoute(
    @JvmField val path: String,
    @JvmField val loginRequired: Boolean
) {

    /**
     * 欢迎页路由
     */
    SplashRouteItem("/app/splash", false),

    /**
     * 主界面
     *
     * @param tab 主页的菜单
     */
    MainRouteItem("/app/main", true) {
        override fun applyParams(map: Map<String, String>, postcard: Postcard): Boolean {
            // A missing tab falls back to "main".
            postcard.withString("tab", map["tab"] ?: "main")
            return true
        }
    },

    /**
     * 店铺详情路由
     *
     * @param shop_id 店铺id
     */
    ShopDetailRouteItem("/shop/shopDetail", true) {
        override fun applyParams(map: Map<String, String>, postcard: Postcard): Boolean {
            // Fails when shop_id is absent or NumberUtils.parse yields null. For example,
            // shop_id=42 is stored as the Long extra 42.
            val shopId = map["shop_id"] ?: return false
            val lShopId = NumberUtils.parse(shopId) ?: return false
            postcard.withLong("shop_id", lShopId.toLong())
            return true
        }
    },

    /**
     * 购物车路由
     */
    CartListRouteItem("/cart/list", true),

    /**
     * 加入购物车路由
     *
     * @param goods 商品对象
     * @param recommendSkuId 推荐商品
     */
    CartAddRouteItem("/cart/add", true) {
        override fun applyParams(map: Map<String, String>, postcard: Postcard): Boolean {
            // goods is required and recommendSkuId is optional.
            val goods = map["goods"] ?: return false
            val recommendSkuId = map["recommendSkuId"]

            // Malformed JSON is caught and printed, then treated as null. Gson also returns null
            // for empty input, and the check below rejects both cases.
            val g = try {
                AppGlobals.gson.fromJson(goods, Goods::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            val r = recommendSkuId?.let { NumberUtils.parse(it) }

            if (g == null)
                return false

            postcard.withParcelable("goods", g)
            // An absent or unparseable recommendSkuId is passed on as -1L.
            postcard.withLong("recommendSkuId", r?.toLong() ?: -1L)

            return true
        }
    },

    /**
     * 订单列表路由
     *
     * @param type 类型
     */
    MyOrderRouteItem("/order/myOrder", true) {
        override fun applyParams(map: Map<String, String>, postcard: Postcard): Boolean {
            // A missing type becomes an empty string and the route still applies. code, url and
            // trans_id below follow the same rule.
            postcard.withString("type", map["type"] ?: "")
            return true
        }
    },

    /**
     * 一键代采路由
     */
    ShopOneKeyHelp("/shop/oneKeyHelp", true),

    /**
     * 汇款路由
     *
     * @param code 编码
     */
    RemittanceRouteItem("/wallet/remittance", true) {
        override fun applyParams(map: Map<String, String>, postcard: Postcard): Boolean {
            postcard.withString("code", map["code"] ?: "")
            return true
        }
    },

    /**
     * 浏览器路由
     *
     * @param url 访问的URL
     */
    WebActivityRouteItem("/app/web", true) {
        override fun applyParams(map: Map<String, String>, postcard: Postcard): Boolean {
            postcard.withString("url", map["url"] ?: "")
            return true
        }
    },

    /**
     * 订单详情路由
     *
     * @param trans_id 订单ID
     */
    OrderDetailsRouteItem("/order/orderDetails", true) {
        override fun applyParams(map: Map<String, String>, postcard: Postcard): Boolean {
            postcard.withString("trans_id", map["trans_id"] ?: "")
            return true
        }
    },

    /**
     * 服务订单详情路由
     *
     * @param service_id 服务ID
     */
    ServiceOrderDetailsRouteItem("/serviceOrder/serviceOrderDetails", true) {
        override fun applyParams(map: Map<String, String>, postcard: Postcard): Boolean {
            // The query key is service_id, but the extra is stored under "id".
            postcard.withString("id", map["service_id"] ?: "")
            return true
        }
    };

    /**
     * 重写参数，工可以在这里应用Uri Query
     * 返回是否应用
     */
    open fun applyParams(map: Map<String, String>, postcard: Postcard): Boolean {
        // Default for routes that take no parameters: nothing is added and the route always
        // applies.
        return true
    }

    /**
     * The companion initialises after every enum entry exists, so values() is complete when the
     * map is filled.
     */
    companion object {
        /**
         * 定义了Scheme PATH 映射 SchemeRoute
         */
        @JvmField
        val routesByPath: MutableMap<String, SchemeRoute> = mutableMapOf()

        /**
         * 在初始化时，按路径注册路由
         */
        init {
            // The map is keyed by path. A duplicate path would let the later entry in declaration
            // order replace the earlier one.
            values().forEach {
                routesByPath[it.path] = it
            }
        }
    }

}
