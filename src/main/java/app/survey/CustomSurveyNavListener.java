/*
 * Click listener for the custom survey screen's navigation views. The kind passed at construction
 * decides what each click does.
 */
package app.survey;

import android.content.Intent;
import android.view.View;

import com.cyrivia.client.customsurvey.CustomSurveyActivity;
import com.cyrivia.client.customsurvey.MarkedCustomSurveyActivity;

/**
 * Kind 0 goes back, any other kind opens the marked survey list.
 */
public final class CustomSurveyNavListener implements View.OnClickListener {
    public final int kind;
    public final CustomSurveyActivity activity;

    public CustomSurveyNavListener(CustomSurveyActivity customSurveyActivity, int i) {
        // The kind never changes after construction, so one instance always performs the same
        // action, and kind 0 is the only back case.
        this.kind = i;
        this.activity = customSurveyActivity;
    }

    @Override 
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            default:
                this.activity.startActivity(new Intent(this.activity, MarkedCustomSurveyActivity.class));
                return;
        }
    }
}
