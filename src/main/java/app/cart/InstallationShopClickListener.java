/*
 * Handles clicks on the installation shop screen, with kind choosing the action. Kind 0 goes back,
 * kind 1 confirms the selection, and kind 2 or any other value opens the personal info screen.
 * Confirming needs both the activity's installation info and a chosen shop. With both present it
 * returns them as extras with RESULT_OK and finishes; otherwise it prompts for the first missing
 * piece.
 */
package app.cart;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.cyrivia.client.cart.InstallationShopActivity;

import toast.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

public final class InstallationShopClickListener implements View.OnClickListener {
    public final InstallationShopActivity activity;
    public final int kind;

    /**
     * Every branch stores the same activity; only kind differs.
     */
    public InstallationShopClickListener(InstallationShopActivity activity, int i) {
        this.kind = i;
        if (i != 1) {
            if (i != 2) {
                this.activity = activity;
                return;
            }
            this.activity = activity;
            return;
        }
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i == 0) {
            ComponentActivity componentActivity = this.activity;
            int i2 = InstallationShopActivity.initialPage;
            Intrinsics.checkNotNullParameter(componentActivity, "this$0");
            componentActivity.onBackPressed();
        } else if (i == 1) {
            InstallationShopActivity installationShopActivity = this.activity;
            int i3 = InstallationShopActivity.initialPage;
            Intrinsics.checkNotNullParameter(installationShopActivity, "this$0");
            // Installation info is checked before the shop, so if both are missing only the
            // incomplete-info dialog appears.
            if (installationShopActivity.installationInfo == null) {
                installationShopActivity.showIncompleteInfoDialog();
            } else if (installationShopActivity.shop == null) {
                // The toast asks the user to select a shop.
                ToastUtils.show(installationShopActivity, "请选择店铺");
            } else {
                Intent intent = new Intent();
                intent.putExtra("installationInfo", installationShopActivity.installationInfo);
                intent.putExtra("selectedShop", installationShopActivity.shop);
                // -1 is Activity.RESULT_OK, and the caller reads the two values under the keys
                // "installationInfo" and "selectedShop".
                installationShopActivity.setResult(-1, intent);
                installationShopActivity.finish();
            }
        } else if (i != 2) {
            InstallationShopActivity installationShopActivity2 = this.activity;
            int i4 = InstallationShopActivity.VIEW_TYPE_ADD_INFO;
            Intrinsics.checkNotNullParameter(installationShopActivity2, "this$0");
            int i5 = InstallationShopActivity.initialPage;
            installationShopActivity2.openPersonalInfo();
        } else {
            InstallationShopActivity installationShopActivity3 = this.activity;
            int i6 = InstallationShopActivity.VIEW_TYPE_INFO;
            Intrinsics.checkNotNullParameter(installationShopActivity3, "this$0");
            int i7 = InstallationShopActivity.initialPage;
            installationShopActivity3.openPersonalInfo();
        }
    }
}
