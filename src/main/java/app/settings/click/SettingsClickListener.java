/*
 * Dispatches the settings screen's entries by the action code set per listener. Code 0 goes back,
 * and 1 to 5 open withdraw settings, mobile change, identity, the about agreement and account
 * cancellation. Code 6 checks for an update, and any other code shows StoragePermissionDialog. The
 * identity and about entries read shared account or session state first, and the update check
 * posts to the app-wide handler.
 */
package app.settings.click;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.cyrivia.base.AppGlobals;
import com.cyrivia.client.account.AccountManager;
import com.cyrivia.client.account.AccountProfile;
import com.cyrivia.client.account.IdentityInfo;
import com.cyrivia.client.api.system.SystemInfo;
import com.cyrivia.client.settings.CancellationAccountActivity;
import com.cyrivia.client.settings.SettingsActivity;
import com.cyrivia.client.settings.changemobile.ChangeOriginalMobileActivity;
import com.cyrivia.client.settings.identityverification.IdentityDetatilsActivity;
import com.cyrivia.client.settings.identityverification.IdentityVerificationActivity;
import com.cyrivia.client.settings.withdrawsettings.WithdrawSettingsActivity;
import com.cyrivia.client.web.WebActivity;

import app.system.AppSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import prompt.ShowUpdatePrompt;
import toast.ToastUtils;
import app.update.UpdateHelper;

public final class SettingsClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    // Selects which settings entry was clicked
    public final int action;

    @Override
  public final void onClick(android.view.View view) {
        // Only case 3 assigns str; it stays null when the profile has no identity info.
        String str = null;
        switch (action) {
            case 0: {
                SettingsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            }
            case 1: {
                SettingsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, (Class<?>) WithdrawSettingsActivity.class));
                return;
            }
            case 2: {
                SettingsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, (Class<?>) ChangeOriginalMobileActivity.class));
                return;
            }
            case 3: {
                SettingsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AccountManager accountManager = AccountManager.INSTANCE;
                AccountProfile accountProfile = AccountManager.profile;
                // Throws if no profile is loaded, so this entry expects a signed-in account.
                Intrinsics.checkNotNull(accountProfile);
                IdentityInfo identityInfo = accountProfile.getIdentityInfo();
                if (identityInfo != null) {
                    str = identityInfo.getIdcard();
                }
                // A null, empty or all-space ID card number, such as "  ", counts as unverified
                // and opens the verification flow; any other value shows the stored details.
                if (str != null && !StringsKt.isBlank(str)) {
                    activity.startActivity(new Intent(activity, (Class<?>) IdentityDetatilsActivity.class));
                    return;
                } else {
                    activity.startActivity(new Intent(activity, (Class<?>) IdentityVerificationActivity.class));
                    return;
                }
            }
            case 4: {
                SettingsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                SystemInfo systemInfo = AppSession.systemInfo;
                String aboutAgreement = systemInfo != null ? systemInfo.getAboutAgreement() : null;
                // Missing system info or a missing agreement URL falls back to an empty string, so
                // WebActivity always gets a non-null url extra.
                String url = aboutAgreement != null ? aboutAgreement : "";
                Intent intent = new Intent(activity, (Class<?>) WebActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
                return;
            }
            case 5: {
                SettingsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, (Class<?>) CancellationAccountActivity.class));
                return;
            }
            case 6: {
                SettingsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                if (UpdateHelper.INSTANCE.isUpgradeRequired()) {
                    Handler handler = AppGlobals.handler;
                    if (handler != null) {
                        // The update prompt is posted with a 500 ms delay on the shared handler
                        // rather than shown inline.
                        handler.postDelayed(new ShowUpdatePrompt(activity), 500L);
                        return;
                    } else {
                        // handler is a lateinit property, so reaching here throws
                        // UninitializedPropertyAccessException; the throw null that follows never
                        // runs.
                        Intrinsics.throwUninitializedPropertyAccessException("handler");
                        throw null;
                    }
                }
                // Reached only when no upgrade is required; the toast says the app is already up
                // to date.
                ToastUtils.show(activity, "已经是最新版本了");
                return;
            }
            default: {
                SettingsActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Reached for code 7 and any other unmatched value, including negatives.
                new StoragePermissionDialog(activity).show();
                return;
            }
        }
    }

    public SettingsClickListener(SettingsActivity settingsActivity, int action) {
        this.action = action;
        this.activity = settingsActivity;
    }
}
