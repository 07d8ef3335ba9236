package com.cyrivia.client.api.system

import androidx.annotation.Keep
import json.JsonField

/**
 * Server-supplied app configuration; every field has a default, so absent keys leave 0 or an empty
 * string.
 */
@Keep
class SystemInfo {

    //是否强制更新
    @JsonField("android_must_update")
    var forceUpdate: Int = 0

    //最新版本版本编号
    @JsonField("android_last_version")
    var latestVersion: Int = 0

    /**
     * Kept as Int, unlike onlineTime which is Long; the two keys need not share a format.
     */
    @JsonField("online_date")
    var onlineDate: Int = 0

    /**
     * Long so values past the Int range still parse.
     */
    @JsonField("online_time")
    var onlineTime: Long = 0

    //最新版本版本号
    @JsonField("android_version_name")
    var versionName: String = ""

    /**
     * Default is empty, so callers need to check for a blank value before opening it.
     */
    @JsonField("get_ticket_url")
    var getTicketUrl: String = ""

    //最新版本下载地址
    @JsonField("android_update_url")
    var upgradeUrl: String = ""

    /**
     * Stored as text, so leading zeros and separators stay as the server sent them.
     */
    @JsonField("sys_service_phone")
    var servicePhone: String = ""

    //升级内容
    @JsonField("update_content")
    var upgradeContent: String = ""

    //用户协议
    @JsonField("user_agreement")
    var userAgreement: String = ""

    //隐私协议
    @JsonField("privacy_policy")
    var privacyAgreement: String = ""

    //送货到店协议
    @JsonField("delivery_to_store_agreement")
    var deliveryAgreement: String = ""

    //快递到家协议
    @JsonField("express_agreement")
    var expressAgreement: String = ""

    /**
     * Pickup agreement text, parallel to the delivery and express agreements above.
     */
    @JsonField("pick_up_agreement")
    var pickupAgreement: String = ""

    //提现服务协议
    @JsonField("withdrawal_agreement")
    var withdrawAgreement: String = ""

    //申请发票相关信息说明
    @JsonField("invoice_confirmation")
    var invoiceAgreement: String = ""

    //关于平台--声明
    @JsonField("about_platform")
    var aboutAgreement: String = ""

    //非团长 - - - 图片地址
    @JsonField("user_center_normal_banner_img")
    var promotionNewbieImg: String = ""

    //非团长 - - - 链接地址
    @JsonField("user_center_normal_banner_url")
    var promotionNewbieUrl: String = ""

    //团长 - - - 图片地址
    @JsonField("user_center_promoter_banner_img")
    var promotionMasterImg: String = ""

    //团长 - - - 链接地址
    @JsonField("user_center_promoter_banner_url")
    var promotionMasterUrl: String = ""

    //子账号
    @JsonField("sub_account")
    var subAccount: String = ""

    //子账号FAQ
    @JsonField("sub_account_faq")
    var subAccountFaq: String = ""

    //申请发票说明文案
    @JsonField("invoice_notice_message")
    var invoiceNoticeMessage: String = ""

    //定金说明
    @JsonField("deposit_agreement")
    var depositAgreement: String = ""

    //我的问题：问题反馈列表地址
    @JsonField("my_question_page")
    var myQuestionPage: String = ""

    //在线客服地址
    @JsonField("online_tips_url")
    var onlineTipsUrl: String = ""

    //注销协议
    @JsonField("unsubscribe_agreement")
    var unsubscribeAgreement: String = ""

    //注销账号提醒信息
    @JsonField("user_logoff_info")
    var userLogoffInfo: String = ""
}
