/*
 * Holds a final lock object and a completer field that stays null until something assigns it.
 */
package camera;

import concurrent.CameraCaptureHost;

/**
 * State of the camera repository: deinitCompleter finishes once every camera is released.
 */
public class RepositoryState {
    public final Object lock = new Object();
    public CameraCaptureHost.CaptureCompleter<Void> deinitCompleter;
}
