/*
 * Handles the two buttons of the mark-tag dialog. Kind 0 reads the custom tag field and passes its
 * text to the dialog's addCustomTag. Other kinds take the dialog's selected tag and save it for
 * the dialog's log id through the survey API, and MarkTagSaveCallback receives the response.
 */
package app.survey;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.cyrivia.client.R;
import com.cyrivia.client.api.BaseResponse;

import app.network.ApiManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.schedulers.Schedulers;

import text.StringUtils;

import toast.ToastUtils;

/**
 * Kind 0 adds the typed custom tag, any other kind submits the selected tag.
 */
public final class TagInputClickListener implements View.OnClickListener {
    public final int kind;
    public final MarkTagDialog dialog;

    public TagInputClickListener(MarkTagDialog markTagDialog, int i) {
        this.kind = i;
        this.dialog = markTagDialog;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The field is read at click time, and its text is passed on unchanged, even when
                // empty.
                this.dialog.addCustomTag(((EditText) this.dialog.rootView.findViewById(R.id.user_browse_log_custom_tag)).getEditableText().toString());
                return;
            default:
                {
                    String selectedTag = this.dialog.selectedTag;
                    // A null or blank selection shows a toast and sends no request, so saveVisit
                    // only ever receives a non-blank tag.
                    if (selectedTag == null || StringUtils.isBlank(selectedTag)) {
                        ToastUtils.show(this.dialog.rootView.getContext(), "\u8bf7\u9009\u62e9\u6807\u7b7e");
                    } else {
                        String tag = this.dialog.selectedTag;
                        // The request runs on the IO scheduler, and its result is delivered on the
                        // main thread, where MarkTagSaveCallback receives it.
                        Single<BaseResponse> request = ApiManager.INSTANCE.getSurveyApi().saveVisit(this.dialog.logId, tag)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                        // The callback gets the root view's context to use with the result.
                        Context context = this.dialog.rootView.getContext();
                        request.subscribe(new MarkTagSaveCallback(this.dialog, context));
                    }
                    return;
                }
        }
    }
}
