// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk): not served by any registry here, and its native decoder can't run under Robolectric.
package tv.danmaku.ijk.media.player;

import android.os.Bundle;

/** Only the listener type the app implements; there is no player. */
public final class IjkMediaPlayer {
    /**
     * Private, unlike ijkplayer's public no-argument constructor, so no player can be built here.
     */
    private IjkMediaPlayer() {
    }

    public interface OnNativeInvokeListener {
        boolean onNativeInvoke(int what, Bundle args);
    }
}
