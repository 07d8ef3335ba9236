/*
 * When the shared player goes idle, this listener detaches it from its row and moves
 * playingPosition into pendingPosition, so the fragment can restart that row later.
 */
package app.listener3

import android.view.ViewGroup
import com.dueeeke.videoplayer.player.VideoView

class VideoStateListener(val fragment: FeedListFragment) : VideoView.SimpleOnStateChangeListener() {

    override fun onPlayStateChanged(playState: Int) {
        if (playState == VideoView.STATE_IDLE) {
            val videoView: VideoView<*> = fragment.videoView
            (videoView.parent as? ViewGroup)?.removeView(videoView)
            fragment.pendingPosition = fragment.playingPosition
            fragment.playingPosition = -1
        }
    }
}
