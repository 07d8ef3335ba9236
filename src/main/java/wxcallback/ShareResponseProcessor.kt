/*
 * Acts only on a successful send-message response from WeChat. It takes and clears the pending
 * share, reports it to the server on an io thread, and claims any stored red packet ids, sending
 * that answer to ResultRouter's red packet action. Errors from both calls are only logged.
 */
package wxcallback

import android.content.Context
import app.network.ApiManager
import app.runtime.ResultRouter
import com.cyrivia.client.share.ShareWebPageModel
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import reward.RedPacketStore
import share.ShareSession

/**
 * A share that WeChat reports as sent: the shared page (ShareSession.pendingModel) is reported to
 * the server, and the red packets the page offered for sharing (RedPacketStore) are claimed.
 */
object ShareResponseProcessor : BaseResponseProcessor("ShareResponseProcessor") {
    override fun process(resp: BaseResp, context: Context) {
        // A cancelled or failed share, or any other command, returns early and leaves the pending
        // model in place.
        if (resp.type != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            return
        }
        // Also returns, leaving the model set, when the pending share is another kind of
        // ShareModel.
        val model = ShareSession.pendingModel as? ShareWebPageModel ?: return
        // Cleared first, so a repeated response for the same share stops at the cast above.
        ShareSession.pendingModel = null
        // The subscription is not kept, so the report runs to its end; success is ignored.
        ApiManager.shareCodeApi.shareCallback(model.title, model.description, model.targetUrl, model.imageUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, ResultRouter.LOG_ACTION)
        val ids = RedPacketStore.redPacketIds
        if (ids.isNotEmpty()) {
            // Cleared before the request, so a failed claim is not retried by a later share.
            RedPacketStore.redPacketIds = ""
            ApiManager.shareCodeApi.shareForRedbag(ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultRouter.REDPACKET_ACTION, ResultRouter.LOG_ACTION)
        }
    }
}
