// Stand-in for DKPlayer 3.x VideoView (com.dueeeke:dkplayer-java): not served by any registry here, and its ijk decoder can't run under Robolectric.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

/** A player view that decodes nothing: it keeps its URL and play state and reports state changes. */
public class VideoView<P> extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    public interface OnStateChangeListener {
        void onPlayStateChanged(int playState);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayStateChanged(int playState) {
        }
    }

    private String url;
    private int playState = STATE_IDLE;
    private boolean fullScreen;
    private OnStateChangeListener listener;
    private StandardVideoController controller;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Test hook: the URL last set. */
    public String getUrl() {
        return url;
    }

    /** Test hook: the current play state (STATE_*). */
    public int getCurrentPlayState() {
        return playState;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            if (controller.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Goes through preparing to playing; with no URL it stays idle. */
    public void start() {
        // Both state changes below happen at once on the calling thread, with no STATE_PREPARED
        // between them, whereas DKPlayer reaches playing only after its decoder has prepared the
        // media.
        if (url == null || url.isEmpty() || playState == STATE_PLAYING) {
            return;
        }
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PLAYING);
    }

    /** Playing goes to paused; other states are left as they are. */
    public void pause() {
        if (playState == STATE_PLAYING) {
            setPlayState(STATE_PAUSED);
        }
    }

    public void release() {
        setPlayState(STATE_IDLE);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void stopFullScreen() {
        // Only clears the flag, whereas DKPlayer also puts the player back into its own layout and
        // restores the screen orientation.
        fullScreen = false;
    }

    private void setPlayState(int state) {
        if (state == playState) {
            return;
        }
        playState = state;
        if (listener != null) {
            listener.onPlayStateChanged(state);
        }
    }
}
