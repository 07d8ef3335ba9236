package app.handler;

import android.util.LongSparseArray;

import cameraimpl.ImageSource;

/**
 * Image source that keeps frames keyed by a long in entries, and is told when a wrapped frame
 * closes.
 */
public class FrameHolder implements ImageSource, ForwardingFrame.CloseListener {
    public boolean closed;
    public LongSparseArray<ImageFrame> entries;
    public Object payload;

    @Override
    public void close() {
        throw null;
    }

    public final void prepareEntries() {
        throw null;
    }
}
