/*
 * Connects the voice popup to the search screen. start shows the results view, clears the
 * no-more-data state and searches, the same steps the search button takes once it has read its
 * keyword. dismiss posts StopDialogRunnable to processHandler, which stops the NativeNui dialog
 * that StartDialogRunnable started on that same handler.
 */
package search

import com.cyrivia.client.R
import com.cyrivia.client.search.SearchActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.alibaba.idst.nui.NativeNui

class VoicePopupListener(private val activity: SearchActivity) :
    VoicePopupController {
    override fun dismiss() {
        activity.processHandler!!.post(StopDialogRunnable)
    }

    override fun start() {
        activity.showSearchResults()

        activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            .setNoMoreData(false)
        activity.search()
    }

    object StopDialogRunnable : Runnable{
        override fun run() {
            NativeNui.GetInstance().stopDialog()
        }
    }
}
