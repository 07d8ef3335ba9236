package app.handler;

import cameraconfig.TagData;

/**
 * Leaves every metadata accessor to subclasses.
 */
public abstract class AbstractResult implements ImageMetadata {
    @Override
    public abstract int bytesPerPixel();

    @Override
    public abstract TagData processMessage();

    @Override
    public abstract long read();
}
