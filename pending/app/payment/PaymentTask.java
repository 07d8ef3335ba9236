package app.payment;

import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.cyrivia.base.BaseActivity;

import flow.LoadSource;

import kotlin.jvm.internal.Intrinsics;

import observe.ResultSource;

import java.util.Map;
import java.util.concurrent.ExecutionException;

import stream.Emitter;
import stream.Loader;
import stream.Sink;
import stream.Task;

public final class PaymentTask implements Task, Loader {

    public final BaseActivity activity;
    public final String orderInfo;

    @Override
    public void subscribe(Emitter emitter) {
        // Blocking calls follow, so subscribe and load must not run on the main thread.
        BaseActivity activity = this.activity;
        String orderInfo = this.orderInfo;
        {
            Intrinsics.checkNotNullParameter(activity, "$activity");
            Intrinsics.checkNotNullParameter(orderInfo, "$orderInfo");
            PayTask alipay = new PayTask(activity);
            // payV2 blocks until the Alipay flow ends; true asks the SDK to show its own loading
            // indicator.
            Map<String, String> result = alipay.payV2(orderInfo, true);
            String resultStatus = null;
            if (result != null) {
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
            // Only status "9000" counts as success; a null map, a missing key or any other status
            // reports false.
            boolean res = Intrinsics.areEqual(resultStatus, "9000");
            ((ResultSource.PaymentResultEmitter) emitter).onPaymentResult(res);
        }
    }

    @Override
    public void load(Sink sink) throws InterruptedException, ExecutionException {
        BaseActivity activity = this.activity;
        String url = this.orderInfo;
        {
            Intrinsics.checkNotNullParameter(activity, "$activity");
            Intrinsics.checkNotNullParameter(url, "$url");

            // submit(0, 0) with get() waits for Glide to finish loading, and may throw
            // InterruptedException or ExecutionException.
            Object out = ((h6.f_2) Glide.with(activity).load(url).submit(0, 0)).get();
            ((LoadSource.LoadEmitter) sink).onNext(out);
            ((LoadSource.LoadEmitter) sink).onComplete();
        }
    }

    /**
     * flag is ignored; the same fields hold either an order string for subscribe or a URL for
     * load.
     */
    public PaymentTask(BaseActivity activity, String orderInfo, int flag) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }
}
