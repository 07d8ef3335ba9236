// Stand-in for Tencent TRTC (com.tencent.trtc, LiteAVSDK_TRTC): its native engine and servers can't run here.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTC_APP_SCENE_AUDIOCALL = 2;

    /** Room entry parameters. */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role;
    }
}
