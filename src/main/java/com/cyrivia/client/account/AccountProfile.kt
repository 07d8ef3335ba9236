/*
 * Holds a user's account profile, filled by Gson from the JSON keys named in each @SerializedName;
 * NAccountProfile carries it as its data. Keys missing from the payload keep the defaults shown:
 * 0, empty string, false, null or an empty list. @Keep stops shrinking from removing or renaming
 * the class, which Gson's reflection needs. Two role flags arrive as integers and are read through
 * the derived booleans at the end.
 */
package com.cyrivia.client.account

import androidx.annotation.Keep

import com.cyrivia.client.order.InstantOrder

import com.google.gson.annotations.SerializedName

@Keep
class AccountProfile {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("username")
    var username: String = ""

    @SerializedName("nickname")
    var nickname: String = ""

    @SerializedName("mobile")
    var mobile: String = ""

    @SerializedName("avatar")
    var avatar: String = ""

    @SerializedName("age")
    var age: Int = 0

    /**
     * The JSON key is "sex" but the property is named gender.
     */
    @SerializedName("sex")
    var gender: Int = 0

    @SerializedName("rongcloud_token")
    var rongCloudToken: String = ""

    /**
     * 0 普通（默认）
     * 1 推广大师
     */
    @SerializedName("is_promoter")
    var isPromoter: Int = 0

    /**
     * 0 普通（默认）
     * 1 接单技师
     */
    @SerializedName("is_artificer")
    var is_artificer: Int = 0

    @SerializedName("sub_account")
    var subAccount: Boolean = false

    @SerializedName("is_set_withdraw_pwd")
    var isSetWithdrawPwd: Boolean = false

    @SerializedName("is_business")
    var isBusiness: Boolean = false

    /**
     * The JSON key idcard holds a nested object parsed into IdentityInfo; it stays null when the
     * key is absent.
     */
    @SerializedName("idcard")
    var identityInfo: IdentityInfo? = null

    /**
     * The list under quick_order is parsed element by element into InstantOrder; it stays an empty
     * list if the key is missing.
     */
    @SerializedName("quick_order")
    var instantOrders: List<InstantOrder> = arrayListOf()

    /**
     * 邀请会员数量
     */
    @SerializedName("invite_count")
    var memberCount: Int = 0

    /**
     * 红包个数
     */
    @SerializedName("redbag_count")
    var redbagCount: Int = 0

    /**
     * 用户车辆数量
     */
    @SerializedName("user_car_count")
    var userCarCount: Int = 0

    /**
     * Each income counter is an Int, so a fractional JSON number such as 12.5 makes Gson throw
     * instead of rounding.
     */
    @SerializedName("all_income")
    var incomeTotal: Int = 0

    @SerializedName("ready")
    var incomeReady: Int = 0

    @SerializedName("on_the_way")
    var incomeOngoing: Int = 0

    @SerializedName("withdrawing")
    var incomeWithdrawing: Int = 0

    @SerializedName("already_withdraw")
    var incomeWithdrawed: Int = 0

    @SerializedName("balance")
    var balance: Int = 0

    @SerializedName("token")
    var token: String = ""

    @SerializedName("share_code")
    var shareCode: String = ""

    /**
     * 待付款
     */
    @SerializedName("wait_pay")
    var orderToPay: Int = 0

    /**
     * 待发货
     */
    @SerializedName("wait_send")
    var orderToSend: Int = 0

    /**
     * 待收货
     */
    @SerializedName("wait_sign")
    var orderToReceive: Int = 0

    /**
     * 待评论
     */
    @SerializedName("wait_evaluate")
    var orderToComment: Int = 0

    /**
     * This is true only when isPromoter is exactly 1; 0 and any other value give false.
     */
    val isPromotionMaster: Boolean
        get() = isPromoter == 1

    /**
     * This reads is_artificer the same way: only 1 counts as a technician.
     */
    val isTechnician: Boolean
        get() = is_artificer == 1
}
