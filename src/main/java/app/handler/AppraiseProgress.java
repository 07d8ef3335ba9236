/*
 * Holds one shared upload progress callback that logs, at debug level, the whole percent done; for
 * example, 512 of 2048 bytes logs 25.
 */
package app.handler;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import logging.AppLogger;

/**
 * Logs the progress of appraise picture uploads.
 */
public final class AppraiseProgress {
    private AppraiseProgress() {
    }

    /**
     * The sizes are longs and are multiplied by 100 before dividing, so the percent is rounded
     * down to a whole number.
     */
    public static final OSSProgressCallback<PutObjectRequest> progressCallback =
            (request, currentSize, totalSize) -> AppLogger.instance.debug("upload progress: " + (currentSize * 100 / totalSize));
}
