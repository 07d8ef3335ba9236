/*
 * Handles WeChat SDK responses and reacts only to the result of a mini program launch, where it
 * shows a toast with the extMsg text sent back. Responses of every other type pass through without
 * any effect.
 */
package wxcallback

import android.content.Context
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import util.toast

object MiniProgramResponseProcessor : BaseResponseProcessor("MiniProgramResponseProcessor") {
    override fun process(resp: BaseResp, context: Context) {
        when (resp.type) {
            ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM -> {
                // The cast depends on the type check above; an object of a different class here
                // would throw ClassCastException.
                val launchMiniProResp = resp as WXLaunchMiniProgram.Resp
                val toast = "Message from MiniProgram: ${launchMiniProResp.extMsg}"
                context.toast(toast)
            }
        }
    }
}
