/*
 * Handles activity results for the call screen: type 0 follows the overlay-permission settings
 * screen, and any other type reads a runtime-permission map of booleans. Granting overlay shows
 * the floating window if a TRTC cloud exists, then closes the activity; refusing ends the call
 * first. For runtime permissions, any false value aborts with a toast; otherwise call types 1 and
 * 2 start a call when no cloud exists yet and then build the view, type 3 joins, and other types
 * do nothing.
 */
package app.trtc;

import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;

import com.cyrivia.client.trtc.TRTCCallingActivity;

import java.util.Map;

import toast.ToastUtils;

public final class TrtcResultHandler implements ActivityResultCallback<Object> {
    public final int type;
    public final TRTCCallingActivity activity;

    public TrtcResultHandler(TRTCCallingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        switch (type) {
            case 0:
                //悬浮窗权限结果
                if (Settings.canDrawOverlays(activity)) {
                    if (CallUsage.cloud != null) {
                        activity.showFloatingWindow();
                    }
                    activity.finish();
                } else {
                    //结束通话
                    CallUsage.INSTANCE.endCall(activity.callType, false);
                    activity.finish();
                }
                break;
            default: {
                //运行时权限结果
                Map map = (Map) o;
                if (map.containsValue(Boolean.FALSE)) {
                    activity.finish();
                    ToastUtils.show(activity, "用户没有允许需要的权限，加入通话失败");
                } else {
                    int callType = activity.callType;
                    if (callType != 1 && callType != 2) {
                        if (callType == 3) {
                            activity.joinCall();
                        }
                    } else {
                        // startCall runs only while CallUsage.cloud is null; initView runs either
                        // way.
                        if (CallUsage.cloud == null) {
                            activity.startCall();
                        }
                        activity.initView();
                    }
                }
                break;
            }
        }
    }
}
