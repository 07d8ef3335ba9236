package com.cyrivia.client.share

/**
 * These are the three targets a share can be sent to.
 */
enum class SharePlatform {
    WeChat,//微信
    Timeline,//朋友圈
    QZone//qq空间

}
