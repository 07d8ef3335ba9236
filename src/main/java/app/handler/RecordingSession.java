/*
 * Mutable state for one recording that is shared across threads. The atomics and the volatile
 * audioRecording let the encode loop and its controller signal each other without locks, and
 * muxerLock is a dedicated monitor object for work on the muxer.
 */
package app.handler;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One video recording: the audio encoder and recorder, and the muxer that both tracks write to.
 * ActivityPushTask 10 runs the audio encode loop on it.
 */
public class RecordingSession {
    /**
     * Default recording settings; reading it initializes this class.
     */
    public static final RecordingOptions DEFAULT_OPTIONS = new RecordingOptions();

    public final Object muxerLock = new Object();
    public final AtomicBoolean stopAudioRequested = new AtomicBoolean(false);
    public final AtomicBoolean muxerStarted = new AtomicBoolean(false);
    public final AtomicBoolean audioSampleWritten = new AtomicBoolean(false);
    /**
     * Starts as true: the audio encoder counts as stopped until something starts it.
     */
    public final AtomicBoolean audioEncoderStopped = new AtomicBoolean(true);
    public final MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
    public volatile boolean audioRecording;
    public MediaCodec audioEncoder;
    public AudioRecord audioRecorder;
    public int audioBufferSize;
    public MediaMuxer muxer;
    /**
     * -1 means no track has been added yet; MediaMuxer returns track indexes starting from 0.
     */
    public int audioTrackIndex = -1;
    public int videoTrackIndex = -1;

    /**
     * Recording settings: bit rate, frame rate and audio sample rate.
     */
    public static final class RecordingOptions {
        /**
         * 8 * 1024 * 1024 gives 8388608.
         */
        public final int videoBitRate = 8 * 1024 * 1024;
        public final int videoFrameRate = 30;
        /**
         * 8000 samples per second for the audio track.
         */
        public final int audioSampleRate = 8000;
    }

    /**
     * Immutable result that carries the Uri of the saved video.
     */
    public static final class OutputFileResults {
        public final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }
    }

    /**
     * onError receives an int error code, a message and a cause that may be null.
     */
    public interface VideoSavedCallback {
        void onVideoSaved(OutputFileResults outputFileResults);

        void onError(int videoCaptureError, String message, Throwable cause);
    }

    /**
     * Delivers the saved result to callback (on the executor that runs ActivityPushTask 11).
     */
    public static final class VideoSavedCallbackWrapper {
        public final VideoSavedCallback callback;

        public VideoSavedCallbackWrapper(VideoSavedCallback callback) {
            this.callback = callback;
        }
    }
}
