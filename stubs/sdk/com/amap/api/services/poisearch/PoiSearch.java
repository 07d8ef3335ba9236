// Stand-in for the AMap SDK (com.amap.api.services.poisearch.PoiSearch); the real SDK can't run here.
package com.amap.api.services.poisearch;

import android.content.Context;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StubPois;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * POI search over the stand-in's data file (see StubPois). The keyword matches name, address or
 * type; the type narrows by type; the city (name, city code or adcode; empty = everywhere) is a
 * hard filter; a bound keeps POIs within its radius, sorted nearest first with their distance.
 */
public final class PoiSearch {
    public static final class Query {
        final String keyword;
        final String type;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.type = type == null ? "" : type;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) { this.pageSize = pageSize; }

        /** Pages start at 1; 0 is read as 1. */
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static final class SearchBound {
        final LatLonPoint center;
        final int radius;

        /** A circle of radius metres around center. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Query query;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setBound(SearchBound bound) { this.bound = bound; }

    /** Runs the search on the calling thread. */
    public PoiResult searchPOI() {
        // No AMapException is declared or thrown, whereas the SDK's searchPOI declares one and
        // makes a blocking network request.
        String keyword = query.keyword.toLowerCase(Locale.ROOT);
        List<PoiItem> found = new ArrayList<>();
        for (StubPois.Entry e : StubPois.all()) {
            boolean keywordHit = keyword.isEmpty() || e.name.toLowerCase(Locale.ROOT).contains(keyword)
                    || e.address.toLowerCase(Locale.ROOT).contains(keyword) || e.type.contains(query.keyword);
            // The type is matched as one substring, so several types joined by '|', which the SDK
            // accepts, match nothing here unless an entry's type holds that whole text.
            if (!keywordHit || !e.type.contains(query.type) || !StubPois.inCity(e, query.city)) continue;
            int distance = -1;
            if (bound != null) {
                double d = StubPois.distanceMeters(bound.center.getLatitude(), bound.center.getLongitude(), e.lat, e.lng);
                if (d > bound.radius) continue;
                distance = (int) Math.round(d);
            }
            found.add(e.toPoiItem(distance));
        }
        if (bound != null) found.sort(Comparator.comparingInt(PoiItem::getDistance));
        int size = Math.max(query.pageSize, 1);
        int from = Math.min((Math.max(query.pageNum, 1) - 1) * size, found.size());
        return new PoiResult(new ArrayList<>(found.subList(from, Math.min(from + size, found.size()))));
    }
}
