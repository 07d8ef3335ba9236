/*
 * Turns the URLs returned by uploading an EngineerAskActivity's attachments into a QuickAskBean
 * and adds the trimmed title and the selected tag ids. It posts the bean as JSON through quickAsk,
 * bound to the activity's lifecycle, and EngineerAskObserver handles the reply.
 */
package app.listeners

import android.widget.EditText
import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.engineer.EngineerAskActivity
import com.cyrivia.client.engineer.QuickAskBean
import com.cyrivia.client.engineer.QuickAskFile
import com.luck.picture.lib.config.PictureMimeType
import mivara.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class EngineerAskUploadObserver(val activity: EngineerAskActivity) :
    LoadingObserver<List<String>>(activity, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: List<String>) {
        loadingDialog?.dismissLater()
        val list = ArrayList<QuickAskFile>()
        // Pairs URL i with askFileAdapter.files[i] to decide between video and image, so both
        // lists must share the same order and the URL list may not be longer.
        for (i in 0 until t.size) {
            val quickAskFile = QuickAskFile()
            quickAskFile.short_url = t[i]
            quickAskFile.resource_type =
                if (PictureMimeType.isHasVideo(activity.askFileAdapter.files[i].mimeType)) "video" else "image"
            list.add(quickAskFile)
        }
        val bean = QuickAskBean()
        bean.title = (activity.binding.tertiary as EditText).text.toString().trim()
        bean.question = activity.questionId
        bean.img_video.addAll(list)
        // Only selected tags are sent, as a comma-separated id string; selecting tags with ids 3
        // and 8 gives "3,8".
        bean.tags_id = activity.questionTagAdapter.tags.filter { it.isSelected }
            .joinToString(",") { it.id.toString() }
        val quickAskJson = AppGlobals.gson.toJson(bean)
        ApiManager.engineerApi.quickAsk(quickAskJson)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(activity)
            .subscribe(EngineerAskObserver(activity))
    }
}
