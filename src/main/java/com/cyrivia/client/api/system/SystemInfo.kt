/*
 * Holds the app-wide settings that Gson fills from the system-info payload: update flags and
 * version numbers, agreement texts or links, banner images and links for two kinds of user, and
 * service addresses. Every field starts at 0 or an empty string, and Gson leaves that default when
 * a key is missing. Callers therefore test for 0 or emptiness rather than null. No field is
 * computed or checked here, so the meaning of each value rests on the server payload.
 */
package com.cyrivia.client.api.system

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SystemInfo {

    //是否强制更新
    @SerializedName("android_must_update")
    var forceUpdate: Int = 0

    //最新版本版本编号
    @SerializedName("android_last_version")
    var latestVersion: Int = 0

    /**
     * Int, while the separate online_time key is held as a Long; nothing here links the two.
     */
    @SerializedName("online_date")
    var onlineDate: Int = 0

    /**
     * Long, so it can hold values beyond the Int range that onlineDate is limited to.
     */
    @SerializedName("online_time")
    var onlineTime: Long = 0

    //最新版本版本号
    @SerializedName("android_version_name")
    var versionName: String = ""

    @SerializedName("get_ticket_url")
    var getTicketUrl: String = ""

    //最新版本下载地址
    @SerializedName("android_update_url")
    var upgradeUrl: String = ""

    /**
     * Stored as a string, so any spacing or symbols in the payload are kept as sent.
     */
    @SerializedName("sys_service_phone")
    var servicePhone: String = ""

    //升级内容
    @SerializedName("update_content")
    var upgradeContent: String = ""

    //用户协议
    @SerializedName("user_agreement")
    var userAgreement: String = ""

    //隐私协议
    @SerializedName("privacy_policy")
    var privacyAgreement: String = ""

    //送货到店协议
    @SerializedName("delivery_to_store_agreement")
    var deliveryAgreement: String = ""

    //快递到家协议
    @SerializedName("express_agreement")
    var expressAgreement: String = ""

    /**
     * Sits beside the delivery and express agreements with the same empty default.
     */
    @SerializedName("pick_up_agreement")
    var pickupAgreement: String = ""

    //提现服务协议
    @SerializedName("withdrawal_agreement")
    var withdrawAgreement: String = ""

    //申请发票相关信息说明
    @SerializedName("invoice_confirmation")
    var invoiceAgreement: String = ""

    //关于平台--声明
    @SerializedName("about_platform")
    var aboutAgreement: String = ""

    //非团长 - - - 图片地址
    @SerializedName("user_center_normal_banner_img")
    var promotionNewbieImg: String = ""

    //非团长 - - - 链接地址
    @SerializedName("user_center_normal_banner_url")
    var promotionNewbieUrl: String = ""

    //团长 - - - 图片地址
    @SerializedName("user_center_promoter_banner_img")
    var promotionMasterImg: String = ""

    //团长 - - - 链接地址
    @SerializedName("user_center_promoter_banner_url")
    var promotionMasterUrl: String = ""

    //子账号
    @SerializedName("sub_account")
    var subAccount: String = ""

    //子账号FAQ
    @SerializedName("sub_account_faq")
    var subAccountFaq: String = ""

    //申请发票说明文案
    @SerializedName("invoice_notice_message")
    var invoiceNoticeMessage: String = ""

    //定金说明
    @SerializedName("deposit_agreement")
    var depositAgreement: String = ""

    //我的问题：问题反馈列表地址
    @SerializedName("my_question_page")
    var myQuestionPage: String = ""

    //在线客服地址
    @SerializedName("online_tips_url")
    var onlineTipsUrl: String = ""

    //注销协议
    @SerializedName("unsubscribe_agreement")
    var unsubscribeAgreement: String = ""

    //注销账号提醒信息
    @SerializedName("user_logoff_info")
    var userLogoffInfo: String = ""
}
