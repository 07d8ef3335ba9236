/*
 * Serves as two RxJava sources that share one activity and one string. As a SingleOnSubscribe it
 * runs an Alipay payment for the order string and emits a Boolean taken from the returned
 * resultStatus. As an ObservableOnSubscribe it loads the string as a Glide URL and emits the
 * result once. Both subscribe methods block their thread until the work ends.
 */
package app.payment;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.cyrivia.base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class PaymentTask implements SingleOnSubscribe<Boolean>, ObservableOnSubscribe<Object> {

    public final BaseActivity activity;
    public final String orderInfo;

    @Override
    public void subscribe(SingleEmitter<Boolean> emitter) {
        BaseActivity activity = this.activity;
        String orderInfo = this.orderInfo;
        {
            Intrinsics.checkNotNullParameter(activity, "$activity");
            Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
            PayTask alipay = new PayTask(activity);
            // payV2 does not return until the payment flow hands back its result map, so this call
            // blocks the subscribing thread.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            String resultStatus = null;
            if (result != null) {
                // Only the value under resultStatus affects the outcome; a null map, or one
                // without that key, leaves resultStatus null.
                for (String key : result.keySet()) {
                    if (TextUtils.equals(key, "resultStatus")) {
                        resultStatus = result.get(key);
                    } else if (TextUtils.equals(key, "result")) {
                        String resultInfo = result.get(key);
                    } else if (TextUtils.equals(key, "memo")) {
                        String memo = result.get(key);
                    }
                }
            }
            // areEqual is null-safe, so a missing status emits false rather than failing; only the
            // exact string "9000" emits true.
            boolean res = Intrinsics.areEqual(resultStatus, "9000");
            emitter.onSuccess(res);
        }
    }

    @Override
    public void subscribe(ObservableEmitter<Object> sink) throws InterruptedException, ExecutionException {
        BaseActivity activity = this.activity;
        String url = this.orderInfo;
        {
            Intrinsics.checkNotNullParameter(activity, "$activity");
            Intrinsics.checkNotNullParameter(url, "$url");

            // get() blocks until the load finishes. A failed load surfaces as ExecutionException
            // and an interrupt as InterruptedException, both thrown out of subscribe before onNext
            // and onComplete run.
            Object out = ((com.bumptech.glide.request.FutureTarget) Glide.with(activity).load(url).submit(0, 0)).get();
            sink.onNext(out);
            sink.onComplete();
        }
    }

    /**
     * flag is ignored; the same fields hold either an order string for the Single subscribe or a
     * URL for the Observable subscribe.
     */
    public PaymentTask(BaseActivity activity, String orderInfo, int flag) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }
}
