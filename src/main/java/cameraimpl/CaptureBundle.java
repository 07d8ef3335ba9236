package cameraimpl;

/**
 * The capture stages of one picture (CameraX CaptureBundle).
 */
public interface CaptureBundle extends androidx.camera.core.impl.CaptureBundle {
}
