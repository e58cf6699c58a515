// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.routing;

import com.here.sdk.core.GeoPolyline;

import java.util.List;

/** One stretch of a section; noticeIndexes point into the section's notices that apply to it. */
public final class Span {
    private final GeoPolyline geometry;
    private final int lengthInMeters;
    private final List<Integer> noticeIndexes;

    Span(GeoPolyline geometry, int lengthInMeters, List<Integer> noticeIndexes) {
        this.geometry = geometry;
        this.lengthInMeters = lengthInMeters;
        this.noticeIndexes = noticeIndexes;
    }

    public GeoPolyline getGeometry() {
        return geometry;
    }

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public List<Integer> getNoticeIndexes() {
        return noticeIndexes;
    }
}
