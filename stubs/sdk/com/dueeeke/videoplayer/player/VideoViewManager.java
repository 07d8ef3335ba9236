// Stand-in for DKPlayer 3.x VideoViewManager: DKPlayer is not served by any registry here.
package com.dueeeke.videoplayer.player;

import java.util.HashMap;
import java.util.Map;

/** Keeps one VideoView per tag. */
public final class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private final Map<String, VideoView<?>> views = new HashMap<>();

    private VideoViewManager() {
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void add(VideoView<?> videoView, String tag) {
        views.put(tag, videoView);
    }

    /** Test hook: the view last added under tag, or null. */
    public VideoView<?> get(String tag) {
        return views.get(tag);
    }
}
