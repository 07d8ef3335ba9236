/*
 * Receives the uploaded file URLs for an EngineerAnswerActivity and builds a QuickAnswerBean from
 * them plus the activity's question id and answer text. It serializes the bean with Gson and posts
 * it through giveAnswer, and EngineerAnswerObserver handles the reply.
 */
package app.listeners

import app.network.ApiManager
import app.network.LoadingObserver
import com.cyrivia.base.AppGlobals
import com.cyrivia.client.engineer.EngineerAnswerActivity
import com.cyrivia.client.engineer.QuickAnswerBean
import com.cyrivia.client.engineer.QuickAskFile
import com.luck.picture.lib.config.PictureMimeType
import mivara.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class EngineerAnswerUploadObserver(val activity: EngineerAnswerActivity) :
    LoadingObserver<List<String>>(activity, true) {

    override fun onError(e: Throwable) {
        super.onError(e)
        e.printStackTrace()
        ApiManager.showError(e)
    }

    override fun onSuccess(t: List<String>) {
        loadingDialog?.dismissLater()
        val list = ArrayList<QuickAskFile>()
        // The URL at position i is taken to belong to askFileAdapter.files[i], so the URL list
        // must keep the files' order and be no longer than that list; each entry is typed video
        // when the file's MIME type has video, and image otherwise.
        for (i in 0 until t!!.size) {
            val quickAskFile = QuickAskFile()
            quickAskFile.short_url = t[i]
            quickAskFile.resource_type =
                if (PictureMimeType.isHasVideo(activity.askFileAdapter.files[i].mimeType)) "video" else "image"
            list.add(quickAskFile)
        }
        val bean = QuickAnswerBean()
        bean.questions_id = activity.questionId
        bean.answer = activity.answer
        bean.img_video.addAll(list)
        val quickAnswerJson = AppGlobals.gson.toJson(bean)
        ApiManager.engineerApi.giveAnswer(quickAnswerJson)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(activity)
            .subscribe(EngineerAnswerObserver(activity))
    }
}
