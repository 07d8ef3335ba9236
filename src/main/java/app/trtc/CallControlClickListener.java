/*
 * Handles the four call-screen buttons, picking the action from the type fixed at construction: 0
 * minimizes via a back press, 1 ends the call and stops the floating voice service before closing
 * the activity, 2 toggles mute, and any other value switches between speaker and earpiece. Mute
 * and speaker state live on the activity, so each toggle flips that field, pushes it to the shared
 * TRTC cloud when one exists, and mirrors it on the button's activated state.
 */
package app.trtc;

import android.view.View;
import android.widget.ImageView;

import com.cyrivia.client.order.OrderPayment;
import com.cyrivia.client.trtc.TRTCCallingActivity;
import com.cyrivia.client.trtc.VoiceFloatingService;
import com.tencent.trtc.TRTCCloud;

import toast.ToastUtils;

public final class CallControlClickListener implements View.OnClickListener {
    public final int type;
    public final TRTCCallingActivity activity;

    public CallControlClickListener(TRTCCallingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                //最小化
                activity.onBackPressed();
                break;
            case 1:
                CallUsage.INSTANCE.endCall(activity.callType, false);
                //结束通话
                VoiceFloatingService.Companion.stopSelf();
                activity.finish();
                break;
            case 2: {
                //静音
                activity.muted = !activity.muted;
                TRTCCloud trtcCloud = CallUsage.cloud;
                if (trtcCloud != null) {
                    trtcCloud.muteLocalAudio(activity.muted);
                }
                ((ImageView) activity.mBinding.mute).setActivated(activity.muted);
                ToastUtils.show(activity, activity.muted ? "开启静音" : "关闭静音");
                break;
            }
            default: {
                //扬声器/听筒切换
                activity.speakerOn = !activity.speakerOn;
                TRTCCloud trtcCloud = CallUsage.cloud;
                if (trtcCloud != null) {
                    // Route 0 goes with the speaker toast and 1 with the earpiece toast; when no
                    // cloud exists only the flag, icon and toast change.
                    trtcCloud.setAudioRoute(activity.speakerOn ? 0 : 1);
                }
                ((ImageView) activity.mBinding.speaker).setActivated(activity.speakerOn);
                ToastUtils.show(activity, activity.speakerOn ? "使用扬声器" : "使用听筒");
                OrderPayment.audioRouteEvent.onNext(Boolean.TRUE);
                break;
            }
        }
    }

}
