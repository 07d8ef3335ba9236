// Stand-in for the AMap SDK (com.amap.api.services.route.DistanceResult); the real SDK can't run here.
package com.amap.api.services.route;

import java.util.List;

public final class DistanceResult {
    private final List<DistanceItem> items;

    DistanceResult(List<DistanceItem> items) { this.items = items; }

    /** One item per origin, in the order the origins were added. */
    public List<DistanceItem> getDistanceResults() { return items; }
}
