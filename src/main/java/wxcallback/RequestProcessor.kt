/*
 * Contract for handlers that receive an SDK request together with a Context.
 */
package wxcallback

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseReq

interface RequestProcessor {
    fun process(req: BaseReq, context: Context)
}
