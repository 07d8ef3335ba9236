/*
 * Routes clicks on the phone-number sign-in screen by the action code fixed at construction: 0
 * goes back, 1 checks the typed phone number and requests an SMS code, and every other value
 * checks the number, the SMS code and the agreement box before logging in with that code. Both
 * requests run on the io scheduler, deliver on the main thread and are bound to the activity's
 * lifecycle, with SendSmsCallback or LoginCallback taking the result.
 */
package account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import com.cyrivia.client.R;
import com.cyrivia.client.account.SignInWithPhoneNumberActivity;

import text.StringUtils;
import toast.ToastUtils;
import validation.PhoneNumberValidator;
import mivara.CoroutineUtilsKt;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public final class SignInClickListener implements View.OnClickListener {

    public final SignInWithPhoneNumberActivity activity;
    public final int action;

    public SignInClickListener(SignInWithPhoneNumberActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                SignInWithPhoneNumberActivity activity = this.activity;
                int i = SignInWithPhoneNumberActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.onBackPressed();
                return;
            case 1:
                SignInWithPhoneNumberActivity activity1 = this.activity;
                int i1 = SignInWithPhoneNumberActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity1, "this$0");
                // The field is read on every click, so the check sees the text exactly as it is at
                // that moment.
                String str1 = ((AppCompatEditText) activity1.findViewById(R.id.phone_number_et)).getEditableText().toString();
                // Blank input means there is nothing to send: a toast from a string resource id is
                // shown and no request starts.
                if (StringUtils.isBlank(str1)) {
                    ToastUtils.show(activity1, 2131755271);
                    return;
                } else if (!PhoneNumberValidator.phonePattern.matcher(str1).matches()) {
                    ToastUtils.show(activity1, 2131755273);
                } else {
                    //发送验证码
                    CoroutineUtilsKt.bindToLifecycle(SmsSender.INSTANCE.sendSms(str1, "login")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()), activity1)
                            .subscribe(new SendSmsCallback(activity1));
                }
                return;
            default:
                SignInWithPhoneNumberActivity activity2 = this.activity;
                int i2 = SignInWithPhoneNumberActivity.defaultFlag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity2, "this$0");
                String str2 = ((AppCompatEditText) activity2.findViewById(R.id.phone_number_et)).getEditableText().toString();
                // The checks run in order: phone, then SMS code, then the agreement box. The first
                // one that fails shows its toast, and the login request is never built.
                if (!StringUtils.isBlank(str2)) {
                    String str = ((EditText) activity2.findViewById(R.id.sms_code_et)).getEditableText().toString();
                    if (!StringUtils.isBlank(str)) {
                        if (!((CheckBox) activity2.findViewById(R.id.cb_agreement)).isChecked()) {
                            ToastUtils.show(activity2, "请勾选同意用户协议和隐私政策");
                        } else {
                            CoroutineUtilsKt.bindToLifecycle(SmsSender.INSTANCE.getApi().loginWithSmsCode(str2, str, 2)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()), activity2)
                                    .subscribe(new LoginCallback(activity2));
                        }
                    } else {
                        // A blank SMS code shows its own toast, and the agreement box is not
                        // looked at in this case.
                        ToastUtils.show(activity2, 2131755378);
                    }
                } else {
                    ToastUtils.show(activity2, 2131755271);
                }
                return;
        }
    }
}
