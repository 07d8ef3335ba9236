/*
 * Click listener for one browse log item in the custom survey screen. It keeps the activity and
 * the log it was built for, so each click acts on that log.
 */
package app.survey;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyrivia.client.customsurvey.CustomSurveyActivity;
import com.cyrivia.client.customsurvey.UserBrowseLog;
import com.cyrivia.client.customsurvey.UserInfo;

import functions.RxFunctions;

/**
 * Kind 0 dials the user's mobile number, any other kind opens the tag dialog for the log.
 */
public final class UserBrowseLogClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomSurveyActivity activity;
    public final UserBrowseLog model;

    public UserBrowseLogClickListener(CustomSurveyActivity customSurveyActivity, UserBrowseLog userBrowseLog, int i) {
        this.kind = i;
        this.activity = customSurveyActivity;
        this.model = userBrowseLog;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    UserInfo userInfo = this.model.getUserInfo();
                    String mobile = userInfo.getMobile();
                    // The DIAL action opens the dialer with the number filled in but does not
                    // place the call. The number is appended to "tel:" as it is.
                    this.activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mobile)));
                    return;
                }
            default:
                {
                    MarkTagDialog dialog = new MarkTagDialog(this.activity, this.model.getId());
                    // Subscribing before show() means every id the dialog emits while open reaches
                    // a BrowseLogEventHandler, which removes that log from the list. Errors and
                    // completion go to the RxFunctions handlers.
                    dialog.markedLogIds.subscribe(new BrowseLogEventHandler(this.activity, 1), RxFunctions.ON_ERROR_MISSING, RxFunctions.EMPTY_ACTION);
                    dialog.show();
                    return;
                }
        }
    }
}
