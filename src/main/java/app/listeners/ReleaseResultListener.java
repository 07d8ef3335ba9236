/*
 * Handles the release result screen's buttons: mode 0 goes back, and any other mode opens the
 * "/app/main" route and then closes the result screen.
 */
package app.listeners;

import android.view.View;

import com.cyrivia.client.engineer.ReleaseResultActivity;

import com.alibaba.android.arouter.launcher.ARouter;

public final class ReleaseResultListener implements View.OnClickListener {
    public final ReleaseResultActivity activity;
    public final int mode;

    public ReleaseResultListener(ReleaseResultActivity activity, int mode) {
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
                // greenChannel skips ARouter's interceptors for this navigation.
                ARouter.getInstance().build("/app/main").greenChannel().navigation(activity);
                activity.finish();
                break;
        }

    }
}
