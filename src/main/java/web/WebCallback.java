/*
 * Relays events into a WebActivity. Rx Boolean results become calls to named handlers in the
 * page's ExWebView, and LiveData integer changes set the count shown by a CountedImageView in the
 * activity's binding. Only the activity and kind are held; everything else is read from the
 * activity at call time.
 */
package web;

import androidx.lifecycle.Observer;

import com.cyrivia.client.jsbridge.ExWebView;
import com.cyrivia.client.web.WebActivity;
import com.cyrivia.client.widget.CountedImageView;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

/**
 * As an Rx consumer, kind 1 takes payment results and any other kind vehicle changes; as a
 * LiveData observer it updates the count badge regardless of kind.
 */
public final class WebCallback implements Observer, Consumer {

    public final int kind;
    public final WebActivity activity;

    /**
     * Both branches cast obj to Boolean and reject null. False does nothing; true calls paySuccess
     * for kind 1, or addVehicleSuccess otherwise, with no data and no reply callback.
     */
    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 1: {
                WebActivity activity = this.activity;
                Boolean payment = (Boolean) obj;
                int resultCode = WebActivity.defaultCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(payment, "it");
                if (payment) {
                    ExWebView webView = activity.webView;
                    Intrinsics.checkNotNull(webView);
                    webView.callHandler("paySuccess", null, null, 100L);
                }
                return;
            }
            default: {
                WebActivity activity = this.activity;
                Boolean payment = (Boolean) obj;
                int resultCode = WebActivity.defaultCode;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(payment, "it");
                if (payment) {
                    ExWebView webView = activity.webView;
                    Intrinsics.checkNotNull(webView);
                    webView.callHandler("addVehicleSuccess", null, null, 100L);
                }
            }
        }
    }

    /**
     * Throws if binding is not yet set or if the posted count is null, so observation must start
     * after the binding exists.
     */
    @Override
    public void onChanged(Object obj) {
        WebActivity activity = this.activity;
        Integer count = (Integer) obj;
        int resultCode = WebActivity.defaultCode;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        com.google.android.material.datepicker.c_2 viewBinding = activity.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CountedImageView countedImage = (CountedImageView) viewBinding.d;
        Intrinsics.checkNotNullExpressionValue(count, "it");
        countedImage.setCount(count);
    }

    public WebCallback(WebActivity activityView, int kind) {
        this.kind = kind;
        this.activity = activityView;
    }
}
