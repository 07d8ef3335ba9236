/*
 * Routes a click on one of the account screen's entries to a destination chosen by the index fixed
 * at construction. Indices 0, 1 and 3 open the cart, settings and profile screens, 2 shows a call
 * dialog for the service phone number, 4 opens the promotion master URL in WebActivity, and any
 * other index opens the promotion newbie URL. Each branch gets the fragment's activity or context
 * only when the click arrives, so requireActivity or requireContext throws if the fragment is then
 * detached. The call branch and both URL branches read the shared AppSession.systemInfo and do
 * nothing when it is null.
 */
package app.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import app.service.dialog.CallDialog;
import app.system.AppSession;

import com.cyrivia.client.api.system.SystemInfo;
import com.cyrivia.client.cart.CartActivity;
import com.cyrivia.client.settings.MyProfileActivity;
import com.cyrivia.client.settings.SettingsActivity;
import com.cyrivia.client.web.WebActivity;

public final class FragmentClickListener implements View.OnClickListener {
    public final MineFragment fragment;
    /**
     * Picks the branch in onClick; any value outside 0 to 4, such as 5 or -1, runs the default
     * branch.
     */
    public final int index;

    @Override
    public final void onClick(View view) {
        // Shared by both URL branches and left null when there is no system info, which makes
        // those branches skip navigation.
        String promotionMasterUrl = null;
        switch (this.index) {
            case 0: {
                Fragment fragment = this.fragment;
                int i = MineFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.requireActivity();
                FragmentActivity fragmentActivity = fragment.requireActivity();
                activity.startActivity(new Intent(fragmentActivity, CartActivity.class));
                return;
            }
            case 1: {
                Fragment fragment = this.fragment;
                int i = MineFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.requireActivity();
                FragmentActivity fragmentActivity = fragment.requireActivity();
                activity.startActivity(new Intent(fragmentActivity, SettingsActivity.class));
                return;
            }
            case 2: {
                Fragment fragment = this.fragment;
                int i = MineFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SystemInfo systemInfo = AppSession.systemInfo;
                // When AppSession holds no system info, the click shows no dialog and simply
                // returns.
                if (systemInfo != null) {
                    Context requireContext = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                    String servicePhone = systemInfo.getServicePhone();
                    new CallDialog(requireContext, servicePhone).show();
                }
                return;
            }
            case 3: {
                Fragment fragment = this.fragment;
                int i = MineFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.requireActivity();
                FragmentActivity fragmentActivity = fragment.requireActivity();
                activity.startActivity(new Intent(fragmentActivity, MyProfileActivity.class));
                return;
            }
            case 4:
                Fragment fragment = this.fragment;
                int i = MineFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SystemInfo systemInfo = AppSession.systemInfo;
                if (systemInfo != null) {
                    promotionMasterUrl = systemInfo.getPromotionMasterUrl();
                }
                // Null here covers two cases: systemInfo was null, or the getter itself returned
                // null; either way WebActivity is not started.
                if (promotionMasterUrl != null) {
                    Context requireContext = fragment.requireContext();
                    Context requireContext2 = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                    requireContext.startActivity(WebActivity.createIntent(requireContext2, promotionMasterUrl));
                }
                return;
            // Same steps as case 4 but with the newbie URL, e.g. index 5 opens the newbie
            // promotion page.
            default:
                Fragment fragment2 = this.fragment;
                int i2 = MineFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                SystemInfo systemInfo2 = AppSession.systemInfo;
                if (systemInfo2 != null) {
                    promotionMasterUrl = systemInfo2.getPromotionNewbieUrl();
                }
                if (promotionMasterUrl != null) {
                    Context requireContext3 = fragment2.requireContext();
                    Context requireContext4 = fragment2.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
                    requireContext3.startActivity(WebActivity.createIntent(requireContext4, promotionMasterUrl));
                }
                return;
        }
    }

    public FragmentClickListener(MineFragment mineFragment, int i) {
        this.index = i;
        this.fragment = mineFragment;
    }
}
