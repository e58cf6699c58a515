// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

/** Where on the route a location was matched: section and span. */
public final class RouteMatchedLocation {
    public int sectionIndex;
    public int spanIndex;

    RouteMatchedLocation(int sectionIndex, int spanIndex) {
        this.sectionIndex = sectionIndex;
        this.spanIndex = spanIndex;
    }
}
