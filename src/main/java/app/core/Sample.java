/*
 * What TrackStore needs from a sample: the packed key and the slot index stored under it.
 */
package app.core;

/**
 * One cell sample for the {@link TrackStore}: its packed key and the slot index it belongs to.
 */
public interface Sample {
    long getPacked();

    int getIndex();
}
