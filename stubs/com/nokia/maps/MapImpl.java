// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import com.here.android.mpa.mapping.Map;

/** The implementation side of a Map; its view is the map itself. */
public final class MapImpl {
    private final Map map;

    private MapImpl(Map map) {
        this.map = map;
    }

    public static MapImpl get(Map map) {
        return map == null ? null : new MapImpl(map);
    }

    public Map getMapView() {
        return map;
    }
}
