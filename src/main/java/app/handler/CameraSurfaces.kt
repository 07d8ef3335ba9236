package app.handler

/**
 * The preview surface request of CameraX; the camera glue names it SurfaceHandle.
 */
typealias SurfaceHandle = androidx.camera.core.SurfaceRequest
