/*
 * Holds frames in a LongSparseArray together with a closed flag, a payload and image info. As a
 * ForwardingFrame.CloseListener, it drops a frame from the array when that frame reports closing.
 */
package app.handler;

import android.util.LongSparseArray;

import cameraimpl.ImageSource;

public class FrameHolder implements ImageSource, ForwardingFrame.CloseListener {
    public boolean closed;
    public LongSparseArray<ImageFrame> entries;
    public Object payload;

    @Override
    public void close() {
        throw null;
    }

    @Override
    public void onImageClose(ImageFrame image) {
        // Synchronized on this. The match is by identity and only the first match is removed; a
        // null array or an unknown frame changes nothing.
        synchronized (this) {
            for (int i = 0; entries != null && i < entries.size(); i++) {
                if (entries.valueAt(i) == image) {
                    entries.removeAt(i);
                    break;
                }
            }
        }
    }

    public androidx.camera.core.ImageInfo imageInfo;

    public androidx.camera.core.ImageInfo getImageInfo() {
        return imageInfo;
    }

    public final void prepareEntries() {
        throw null;
    }
}
