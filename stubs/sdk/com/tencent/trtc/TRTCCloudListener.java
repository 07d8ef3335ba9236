// Stand-in for Tencent TRTC (com.tencent.trtc, LiteAVSDK_TRTC): its native engine and servers can't run here.
package com.tencent.trtc;

/** Room events; {@link TRTCCloud} calls them on the main looper. */
public abstract class TRTCCloudListener {
    /** @param result time taken to enter, in ms (positive = entered). */
    public void onEnterRoom(long result) {
    }

    /** @param reason 0 = left by exitRoom. */
    public void onExitRoom(int reason) {
    }

    /** Older form of onRemoteUserEnterRoom, called with it. */
    public void onUserEnter(String userId) {
    }

    public void onRemoteUserEnterRoom(String userId) {
    }

    public void onRemoteUserLeaveRoom(String userId, int reason) {
    }
}
