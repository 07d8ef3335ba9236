/*
 * Serves a MarkTagDialog in one of two roles. On success, it turns each tag string of an
 * NVisitTagList into a small styled text view. It appends that view to the dialog's flexbox tag
 * container, with a MultiClickListener that holds the dialog, the tag and the view. On failure, it
 * shows the error's message as a toast and prints the stack trace.
 */
package app.survey;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.flexbox.FlexboxLayout;
import com.cyrivia.client.R;
import com.cyrivia.client.customsurvey.NVisitTagList;

import app.address.MultiClickListener;

import io.reactivex.rxjava3.functions.Consumer;

import androidx.core.content.ContextCompat;

import app.display.DisplayUtils;

import toast.ToastUtils;

/**
 * Kind 0 shows the loaded visit tags, any other kind reports a loading error.
 */
public final class VisitTagListConsumer implements Consumer {
    public final int kind;
    public final MarkTagDialog dialog;

    public VisitTagListConsumer(MarkTagDialog markTagDialog, int i) {
        this.kind = i;
        this.dialog = markTagDialog;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    NVisitTagList tagList = (NVisitTagList) obj;
                    // Tags are added in list order after any views already in the container. An
                    // empty tag list adds nothing.
                    for (String tag : tagList.getTagList()) {
                        int tagContainerId = R.id.user_browse_tag_container;
                        // The container is looked up on each use, and its context builds the view
                        // and resolves the text color.
                        AppCompatTextView view = new AppCompatTextView(((FlexboxLayout) this.dialog.rootView.findViewById(tagContainerId))
                                .getContext());
                        view.setTextColor(ContextCompat.getColor(((FlexboxLayout) this.dialog.rootView.findViewById(tagContainerId))
                                .getContext(), 2131034165));
                        // 12sp
                        view.setTextSize(2, 12.0F);
                        view.setBackgroundResource(2131165345);
                        // Padding of 2dp horizontally and 1dp vertically is converted to pixels
                        // for the device density.
                        view.setPadding(DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(1.0F), DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(1.0F));
                        view.setText(tag);
                        view.setOnClickListener(new MultiClickListener(this.dialog, tag, view));
                        ((FlexboxLayout) this.dialog.rootView.findViewById(tagContainerId)).addView(view);
                    }
                    return;
                }
            default:
                {
                    Throwable error = (Throwable) obj;
                    // Throwable.getMessage() can be null, and that value is passed to the toast as
                    // it is.
                    ToastUtils.show(this.dialog.rootView.getContext(), error.getMessage());
                    error.printStackTrace();
                    return;
                }
        }
    }
}
