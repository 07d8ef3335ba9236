/*
 * Turns a WeChat SDK request or response into the intent the app's entry activity would be started
 * with. answer and request have the object write itself into a Bundle. send passes that Bundle
 * through the SDK's MMessageActV2 and returns the intent Robolectric recorded for the start.
 */
package com.cyrivia.client.web

import android.content.Intent
import android.os.Bundle
import com.cyrivia.client.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** WeChat's side: the intent WeChat sends the app (through the WeChat SDK's own sender) with an answer or a request. */
object WeChatSide {
    fun answer(resp: BaseResp, entry: Class<*> = WXEntryActivity::class.java): Intent =
        send(Bundle().also { resp.toBundle(it) }, entry)

    fun request(req: BaseReq): Intent = send(Bundle().also { req.toBundle(it) }, WXEntryActivity::class.java)

    private fun send(bundle: Bundle, entry: Class<*>): Intent {
        val app = RuntimeEnvironment.getApplication()
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        val args = MMessageActV2.Args()
        args.targetPkgName = app.packageName
        args.targetClassName = entry.name
        args.content = "weixin://sendresp?appid=wx"
        args.bundle = bundle
        MMessageActV2.send(app, args)
        // This takes one recorded start off Robolectric's list, so starts left unread from earlier
        // steps could be returned instead; tests drain them first with drainStarted.
        return shadowOf(app).nextStartedActivity
    }
}
