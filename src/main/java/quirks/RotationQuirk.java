package quirks;

import androidx.camera.core.impl.Quirk;

/**
 * Devices whose JPEG rotation option must not be set.
 */
public final class RotationQuirk implements Quirk {
}
