package app.listeners

import android.view.View
import android.widget.EditText
import media.MediaFunctions.FILE_MAPPER
import toast.ToastUtils
import com.cyrivia.client.engineer.EngineerAskActivity
import mivara.bindToLifecycle
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class EngineerClickListener(val activity: EngineerAskActivity, private val action: Int) :
    View.OnClickListener {
    /**
     * Action 0 goes back; any other action validates the form and uploads the attached files.
     */
    override fun onClick(view: View) {
        // 0 goes back; any other action validates the form and uploads the attached files
        when (action) {
            0 -> activity.onBackPressed()
            else -> {
                val title = (activity.binding.tertiary as EditText).text.toString()
                if (title.trim().isBlank()) {
                    ToastUtils.show(activity, "请输入问题标题")
                    return
                }
                val tags = activity.questionTagAdapter.tags
                // Also true when the tag list is empty, so at least one selected tag is required.
                if (tags.all { !it.isSelected }) {
                    ToastUtils.show(activity, "请选择问题标签")
                    return
                }
                // Each file is uploaded through FILE_MAPPER, and the collected list reaches
                // EngineerAskUploadObserver, which pairs it with the files by index.
                Flowable.fromIterable(activity.askFileAdapter.files)
                    .map(FILE_MAPPER)
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .bindToLifecycle(activity)
                    .subscribe(EngineerAskUploadObserver(activity))
            }
        }


    }


}
