// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import java.util.List;

public final class MapPickResult {
    public static final class PickMapItemsResult {
        private final List<MapMarker> markers;

        PickMapItemsResult(List<MapMarker> markers) {
            this.markers = markers;
        }

        public List<MapMarker> getMarkers() {
            return markers;
        }
    }

    private final PickMapItemsResult mapItems;

    MapPickResult(PickMapItemsResult mapItems) {
        this.mapItems = mapItems;
    }

    public PickMapItemsResult getMapItems() {
        return mapItems;
    }
}
