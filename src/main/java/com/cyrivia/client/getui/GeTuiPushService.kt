package com.cyrivia.client.getui

import com.igexin.sdk.PushService

/**
 * 个推服务
 */
class GeTuiPushService : PushService()
