/*
 * Holds one shared Quirks built from an empty list, so every quirk lookup on it finds nothing.
 */
package quirks;

import androidx.camera.core.impl.Quirks;

import java.util.Collections;

/**
 * The camera quirks of this device; the app lists none.
 */
public final class DeviceQuirks {
    public static final Quirks QUIRKS = new Quirks(Collections.emptyList());

    private DeviceQuirks() {
    }
}
