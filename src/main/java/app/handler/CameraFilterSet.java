/*
 * Narrows a set of cameras by running an ordered chain of camera filters over their CameraInfo
 * objects and mapping the survivors back to the cameras. Builder collects lens-facing filters and
 * hands its set to the constructor, and the two static sets each hold one such filter. An empty or
 * out-of-range filter result aborts the call with IllegalArgumentException.
 */
package app.handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.camera.core.CameraFilter;

public final class CameraFilterSet {
    /**
     * Filters run in this set's iteration order. A set made by Builder is the builder's own set,
     * so addCamera calls made after build() also change it.
     */
    public LinkedHashSet<CameraFilter> filters;
    /**
     * Lens type 1 is used here and 0 below; the builder's filter does the matching.
     */
    public static final CameraFilterSet DEFAULT_BACK = new Builder().addCamera(1).build();
    public static final CameraFilterSet DEFAULT_FRONT = new Builder().addCamera(0).build();

    public CameraFilterSet(LinkedHashSet<CameraFilter> linkedHashSet) {
        this.filters = linkedHashSet;
    }

    /**
     * Returns the input cameras whose CameraInfo survives every filter, in input order; with no
     * filters, all cameras come back. Example: for infos [A, B, C], a first filter returning [A,
     * C] narrows the allowed list to [A, C], and a second filter returning [B] throws, since B was
     * dropped earlier.
     */
    public LinkedHashSet<androidx.camera.core.impl.CameraInternal> filter(LinkedHashSet<androidx.camera.core.impl.CameraInternal> linkedHashSet) {
        List arrayList = new ArrayList(linkedHashSet.size());
        for (androidx.camera.core.impl.CameraInternal CameraUseCase : linkedHashSet) {
            arrayList.add(CameraUseCase.getCameraInfo());
        }
        // arrayList2 holds the infos still allowed; arrayList3 holds the latest filter output,
        // which is what the next filter receives.
        List arrayList2 = new ArrayList(arrayList);
        List arrayList3 = new ArrayList(arrayList);
        for (CameraFilter cameraFilter : this.filters) {
            arrayList3 = cameraFilter.filter(Collections.unmodifiableList(arrayList3));
            if (!arrayList3.isEmpty()) {
                // A filter may only return infos that earlier filters kept; retainAll then shrinks
                // the allowed list to that output.
                if (arrayList2.containsAll(arrayList3)) {
                    arrayList2.retainAll(arrayList3);
                } else {
                    throw new IllegalArgumentException("The output isn't contained in the input.");
                }
            } else {
                throw new IllegalArgumentException("No available camera can be found.");
            }
        }
        LinkedHashSet<androidx.camera.core.impl.CameraInternal> linkedHashSet2 = new LinkedHashSet<>();
        // Matching is by CameraInfo equality against the final output, walking the original set so
        // its order is kept.
        for (androidx.camera.core.impl.CameraInternal CameraUseCase2 : linkedHashSet) {
            if (arrayList3.contains(CameraUseCase2.getCameraInfo())) {
                linkedHashSet2.add(CameraUseCase2);
            }
        }
        return linkedHashSet2;
    }

    public static final class Builder {
        public final LinkedHashSet<CameraFilter> filters = new LinkedHashSet<>();

        public final Builder addCamera(int lensType) {
            this.filters.add(new androidx.camera.core.impl.LensFacingCameraFilter(lensType));
            return this;
        }

        public final CameraFilterSet build() {
            return new CameraFilterSet(this.filters);
        }
    }
}
