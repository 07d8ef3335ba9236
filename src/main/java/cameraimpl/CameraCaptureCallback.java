package cameraimpl;

/**
 * Receives the outcome of one capture request (CameraX CameraCaptureCallback).
 */
public abstract class CameraCaptureCallback extends androidx.camera.core.impl.CameraCaptureCallback {
}
