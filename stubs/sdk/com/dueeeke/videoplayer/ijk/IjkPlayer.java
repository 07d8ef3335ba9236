// Stand-in for DKPlayer 3.x IjkPlayer (dkplayer-player-ijk): not served by any registry here, and ijkplayer's native code can't run under Robolectric.
package com.dueeeke.videoplayer.ijk;

import android.os.Bundle;

/** Only a type argument for VideoView, plus the native-invoke answer ResultRouter forwards to. */
public class IjkPlayer {
    /** No native player runs here, so every native invoke counts as handled. */
    public static boolean handleNativeInvoke(int what, Bundle args) {
        return true;
    }
}
