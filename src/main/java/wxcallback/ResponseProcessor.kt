/*
 * Contract for handlers that receive an SDK response together with a Context.
 */
package wxcallback

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseResp

interface ResponseProcessor {
    fun process(resp: BaseResp, context: Context)
}
