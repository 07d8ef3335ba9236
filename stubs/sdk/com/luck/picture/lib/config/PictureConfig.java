// Stand-in for PictureSelector v2 (com.github.LuckSiege.PictureSelector:picture_library): v2 is not served here (only the v3 API is), and its gallery needs a device.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;

    /** Test hooks: the extras of the picker result and of the preview intents. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_PREVIEW_SELECT_LIST = "previewSelectList";
    public static final String EXTRA_VIDEO_PATH = "videoPath";

    private PictureConfig() {
    }
}
