package impl;

/**
 * A camera use case (preview, capture, analysis) attached to a camera.
 */
public abstract class CameraUseCase {
}
