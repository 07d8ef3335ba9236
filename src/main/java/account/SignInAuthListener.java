/*
 * Links a SignInActivity to the one-tap login flow in two ways. As an RxJava Consumer it closes
 * the authorization page held in the activity's authHelper and then finishes the activity. As a
 * CustomInterface click handler it switches to SignInWithPhoneNumberActivity.
 */
package account;

import android.content.Context;
import android.content.Intent;

import com.cyrivia.client.account.SignInActivity;
import com.cyrivia.client.account.SignInWithPhoneNumberActivity;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;

// 一键登录接口
public final class SignInAuthListener implements Consumer, CustomInterface {

    public final SignInActivity activity;

    public SignInAuthListener(SignInActivity activity, int action) {
        this.activity = activity;
    }

    // 收到结果后关闭授权页并结束界面
    @Override
    public void accept(Object o) {
        SignInActivity activity = this.activity;
        // The emitted value is cast to Unit, so an emission of any other type throws
        // ClassCastException before anything is closed.
        Unit it = (Unit) o;
        int i = SignInActivity.defaultFlag;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // 关闭授权页
        PhoneNumberAuthHelper phoneNumberAuthHelper = activity.authHelper;
        // A null authHelper throws Kotlin's uninitialized-property exception, so neither
        // quitLoginPage nor finish runs.
        if (phoneNumberAuthHelper == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("authHelper");
            throw null;
        }
        phoneNumberAuthHelper.quitLoginPage();
        // 关闭界面
        activity.finish();
    }

    // 切换登录方式
    @Override
    public void onClick(Context context) {
        SignInActivity activity = this.activity;
        int i = SignInActivity.defaultFlag;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.startActivity(new Intent(activity, SignInWithPhoneNumberActivity.class));
    }

}
