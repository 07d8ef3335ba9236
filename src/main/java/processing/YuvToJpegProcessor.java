/*
 * Keeps the shared state of a conversion: a lock, a closed flag, a count of frames in progress and
 * an ImageWriter.
 */
package processing;

import android.media.ImageWriter;

/**
 * Turns YUV frames into JPEG; close() frees the writer once no frame is in progress.
 */
public class YuvToJpegProcessor {
    public final Object lock = new Object();
    public boolean closed;
    public int processingCount;
    public ImageWriter imageWriter;
}
