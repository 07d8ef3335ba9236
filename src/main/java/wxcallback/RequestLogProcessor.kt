/*
 * Writes each incoming request's type, transaction and openId to the debug log and has no other
 * effect.
 */
package wxcallback

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseReq
import logging.AppLogger

object RequestLogProcessor : BaseRequestProcessor("LogRequestProcessor") {
    override fun process(req: BaseReq, context: Context) {
        AppLogger.instance.debug("type: ${req.type}, transaction: ${req.transaction}. openId: ${req.openId}")
    }
}
