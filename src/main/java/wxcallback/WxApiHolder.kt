/*
 * Shared holder for the WeChat API instance; reading it before assignment throws.
 */
package wxcallback

import com.tencent.mm.opensdk.openapi.IWXAPI

object WxApiHolder {
    lateinit var wxApi: IWXAPI
}
