/*
 * Handles clicks on the personal info screen: kind 0 goes back, and any other kind validates the
 * name and mobile inputs and then saves them. Validation stops at the first problem and shows a
 * toast, checking in order for an empty name, an empty mobile number, and a mobile number that
 * fails the phone pattern. Only input that passes all three checks is sent to the cart API's
 * setDefaultInfo, and SaveInfoObserver receives the result along with the submitted values.
 */
package app.cart;

import android.view.View;
import android.widget.EditText;

import com.cyrivia.client.R;
import com.cyrivia.client.cart.PersonalInfoActivity;

import java.util.regex.Pattern;

import app.network.ApiManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import validation.PhoneNumberValidator;
import text.StringUtils;
import toast.ToastUtils;
import mivara.CoroutineUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfoClickListener implements View.OnClickListener {
    public final PersonalInfoActivity activity;
    public final int kind;

    public PersonalInfoClickListener(PersonalInfoActivity personalInfoActivity, int i) {
        this.kind = i;
        this.activity = personalInfoActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PersonalInfoActivity personalInfoActivity = this.activity;
                int i = PersonalInfoActivity.defaultValue;
                Intrinsics.checkNotNullParameter(personalInfoActivity, "this$0");
                personalInfoActivity.onBackPressed();
                return;
            default:
                PersonalInfoActivity personalInfoActivity2 = this.activity;
                int i2 = PersonalInfoActivity.defaultValue;
                Intrinsics.checkNotNullParameter(personalInfoActivity2, "this$0");
                // The text is read untrimmed and passed to StringUtils.isEmpty unchanged.
                String obj = ((EditText) personalInfoActivity2.findViewById(R.id.name_input)).getEditableText().toString();
                if (StringUtils.isEmpty(obj)) {
                    ToastUtils.show(personalInfoActivity2, "姓名不能为空");
                    return;
                }
                String obj2 = ((EditText) personalInfoActivity2.findViewById(R.id.mobile_input)).getEditableText().toString();
                if (StringUtils.isEmpty(obj2)) {
                    ToastUtils.show(personalInfoActivity2, "手机号不能为空");
                    return;
                }
                PhoneNumberValidator phoneNumberValidator = PhoneNumberValidator.INSTANCE;
                Pattern pattern = PhoneNumberValidator.phonePattern;
                // matches requires the whole number to fit the pattern, not just part of it; the
                // failure toast uses a string resource.
                if (!pattern.matcher(obj2).matches()) {
                    ToastUtils.show(personalInfoActivity2, 2131755273);
                    return;
                } else {
                    // subscribeOn runs the request on the IO scheduler, and observeOn delivers the
                    // result on the main thread so SaveInfoObserver can update views. The
                    // lifecycle binding to the activity is applied before subscribe.
                    CoroutineUtilsKt.bindToLifecycle(ApiManager.INSTANCE.getCartApi().setDefaultInfo(obj, obj2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()), personalInfoActivity2).subscribe(new SaveInfoObserver(personalInfoActivity2, obj, obj2));
                    return;
                }
        }
    }
}
