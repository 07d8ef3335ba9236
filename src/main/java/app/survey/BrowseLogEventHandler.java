/*
 * Handles two events from the custom survey screen. As a Consumer, it takes an emitted browse log
 * id and removes the first matching log from the activity's adapter, notifying the adapter at that
 * position. As a load-more listener, it requests the next "need_visit" page.
 * UserBrowseLogClickListener subscribes it to a tag dialog's marked log ids.
 */
package app.survey;

import com.cyrivia.client.customsurvey.CustomSurveyActivity;
import com.cyrivia.client.customsurvey.UserBrowseLog;

import mivara.CoroutineUtilsKt;

import io.reactivex.rxjava3.functions.Consumer;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Iterator;

public final class BrowseLogEventHandler implements OnLoadMoreListener, Consumer {
    public final CustomSurveyActivity activity;

    public BrowseLogEventHandler(CustomSurveyActivity customSurveyActivity, int i) {
        this.activity = customSurveyActivity;
    }

    /**
     * Removes the browse log with the emitted id from the list.
     */
    @Override
    public void accept(Object obj) {
        // The emitted object must be a Long, or this cast throws.
        long logId = (Long) obj;
        Iterator<UserBrowseLog> iterator = this.activity.adapter.logs.iterator();
        int index = 0;
        // Linear search for the first log with the id, or -1 if none. For example, ids [5, 9, 12]
        // and id 9 give index 1.
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (iterator.next().getId() == logId) {
                break;
            }
            index++;
        }
        if (index > -1) {
            // The list is changed before the adapter is notified, so its item count already
            // reflects the removal.
            this.activity.adapter.logs.remove(index);
            this.activity.adapter.notifyItemRemoved(index);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The request is bound to the activity's lifecycle, and its result goes to
        // CustomSurveyLoadMoreCallback.
        CoroutineUtilsKt.bindToLifecycle(this.activity.presenter.loadNextPage("need_visit"), this.activity)
                .subscribe(new CustomSurveyLoadMoreCallback(this.activity));
    }
}
