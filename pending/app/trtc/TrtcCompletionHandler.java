package app.trtc;

import com.cyrivia.client.trtc.TRTCCallingActivity;

import api.TrtcApi;
import cd.c_2;
import logging.LogUtil;
import rx.LifecycleExt;

/**
 * Shared result handler selected by type: 0 reports success and then creates the call, 1 logs the
 * error, anything else just closes.
 */
public final class TrtcCompletionHandler implements c_2 {
    public final int type;
    public final TRTCCallingActivity activity;

    public TrtcCompletionHandler(TRTCCallingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void b(Object o) {
        switch (type) {
            case 0:
                LogUtil.logger.e("report success");
                // The createCall request is tied to the activity lifecycle, and its result goes to
                // CallResultConsumer.
                LifecycleExt.bindLifecycle(TrtcApi.service.createCall(activity.callType, activity.targetId,
                                activity.shopId, activity.serviceId, activity.source), activity)
                        .i(sd.a_2.b).f(yc.b_2.a()).a(new CallResultConsumer(activity));
                break;
            case 1: {
                Throwable e = (Throwable) o;
                e.printStackTrace();
                activity.finish();
                break;
            }
            default:
                activity.finish();
                break;
        }
    }
}
