/*
 * Logs every response's error code, error text, type, transaction and openId, so each response can
 * be traced whether it succeeded or failed.
 */
package wxcallback

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseResp
import logging.AppLogger

object ResponseLogProcessor : BaseResponseProcessor("LogResponseProcessor") {
    override fun process(resp: BaseResp, context: Context) {
        AppLogger
            .log("errorCode: ${resp.errCode}, errorStr: ${resp.errStr}, type: ${resp.type}, transaction: ${resp.transaction}, openId: ${resp.openId}")
    }
}
