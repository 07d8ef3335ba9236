// Stand-in for the AMap SDK (com.amap.api.services.poisearch.PoiResult); the real SDK can't run here.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;

/** One page of a POI search. */
public final class PoiResult {
    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) { this.pois = pois; }

    public ArrayList<PoiItem> getPois() { return pois; }
}
