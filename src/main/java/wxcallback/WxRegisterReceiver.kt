/*
 * On any broadcast it receives, registers the app with WeChat through the shared API, which must
 * be assigned first.
 */
package wxcallback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class WxRegisterReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // 将应用注册到微信
        WxApiHolder.wxApi.registerApp("YOUR_WECHAT_APP_ID")
    }
}
