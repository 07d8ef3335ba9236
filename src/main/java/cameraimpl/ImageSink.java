package cameraimpl;

/**
 * A place the capture pipeline writes images into (an image writer and its state).
 */
public interface ImageSink {
}
