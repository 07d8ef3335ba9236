/*
 * Reacts to the outcome of an earlier step on the call screen, chosen by the type fixed at
 * construction: type 0 is the success path and asks the API to create the call, type 1 treats the
 * value as a Throwable and closes the activity, and any other type just closes the activity.
 */
package app.trtc;

import com.cyrivia.client.trtc.TRTCCallingActivity;

import api.TrtcApi;
import io.reactivex.rxjava3.functions.Consumer;
import logging.AppLogger;
import mivara.CoroutineUtilsKt;

public final class TrtcCompletionHandler implements Consumer {
    public final int type;
    public final TRTCCallingActivity activity;

    public TrtcCompletionHandler(TRTCCallingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                AppLogger.instance.e("report success");
                // The request is tied to the activity's lifecycle, runs on the io scheduler and
                // delivers its result to RoomInfoCallback on the main thread.
                CoroutineUtilsKt.bindToLifecycle(TrtcApi.service.createCall(activity.callType, activity.targetId,
                                activity.shopId, activity.serviceId, activity.source), activity)
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RoomInfoCallback(activity));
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
