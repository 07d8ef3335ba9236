/*
 * Handles taps on the answer screen's controls, with the mode fixed at construction. Mode 0 goes
 * back, and any other mode first checks that the answer text is present. When it is, the selected
 * attachments are turned into a single list and passed to EngineerAnswerUploadObserver, with the
 * activity supplying the text, the attachment adapter and the lifecycle.
 */
package app.listeners;

import android.view.View;

import com.cyrivia.client.engineer.EngineerAnswerActivity;
import com.luck.picture.lib.entity.LocalMedia;

import mivara.CoroutineUtilsKt;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFromIterable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableToListSingle;
import media.MediaFunctions;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import text.StringUtils;
import toast.ToastUtils;

import java.util.List;

/**
 * 回答相关专家点击事件监听器
 *
 */
public final class EngineerAnswerActionListener implements View.OnClickListener {
    public final EngineerAnswerActivity activity;
    /**
     * 0 means the back action; every other value means submit.
     */
    public final int mode;

    public EngineerAnswerActionListener(EngineerAnswerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                EngineerAnswerActivity activity = this.activity;
                // An empty answer stops here with a toast, so no upload chain is built.
                if (StringUtils.isEmpty(activity.getQuestionText())) {
                    ToastUtils.show(activity, "请输入问题回答");
                    break;
                } else {
                    List<LocalMedia> list = activity.askFileAdapter.files;
                    // Each LocalMedia in the adapter's current list is converted by
                    // MediaFunctions.FILE_MAPPER in order; with no attachments the list-collecting
                    // step yields an empty list.
                    Flowable mapped = new FlowableFromIterable<>(list).map(MediaFunctions.FILE_MAPPER);
                    // Work runs on the IO scheduler and results arrive on the main thread; the
                    // chain is bound to the activity's lifecycle; the keys go to EngineerAnswerUploadObserver.
                    CoroutineUtilsKt.bindToLifecycle(new FlowableToListSingle<>(mapped).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), activity).subscribe(new EngineerAnswerUploadObserver(activity));
                    break;
                }
        }
    }


}
