/*
 * Handles two buttons of the feed list fragment. Action 0 opens the cart. Any other action opens a
 * call dialog with the service phone number, but only once AppSession.systemInfo has been loaded;
 * until then the click does nothing.
 */
package app.listener3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cyrivia.client.api.system.SystemInfo;
import com.cyrivia.client.cart.CartActivity;
import app.service.dialog.CallDialog;
import app.system.AppSession;

public final class FeedListClickListener implements View.OnClickListener {
    public final int action;
    public final FeedListFragment fragment;

    public FeedListClickListener(FeedListFragment surfFragment, int action) {
        this.action = action;
        this.fragment = surfFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                FeedListFragment fragment = this.fragment;
                Activity activity = fragment.requireActivity();
                FragmentActivity fragmentActivity = fragment.requireActivity();
                // Starts CartActivity from the fragment's host activity; requireActivity throws if
                // the fragment is detached.
                activity.startActivity(new Intent(fragmentActivity, CartActivity.class));
                return;
            }
            default: {
                FeedListFragment fragment = this.fragment;
                SystemInfo systemInfo = AppSession.systemInfo;
                // With no system info yet, no dialog is shown and nothing is reported to the user.
                if (systemInfo != null) {
                    Context context = fragment.requireContext();
                    String servicePhone = systemInfo.getServicePhone();
                    new CallDialog(context, servicePhone).show();
                }
                return;
            }
        }
    }
}
