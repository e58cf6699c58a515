// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.PositioningManager;
import com.here.android.mpa.mapping.Map;

/** Keeps a map centred on the guided position while the listener wants it followed. */
public final class MapTrackingSession {
    private final Map map;
    private NavigationEventListener listener;
    private boolean tracking;

    private MapTrackingSession(Map map) {
        this.map = map;
    }

    public static MapTrackingSession create(Map map) {
        return new MapTrackingSession(map);
    }

    public void setListener(NavigationEventListener listener) {
        if (this.listener != null && tracking) this.listener.onMapEvent(NavigationEventListener.MapEvent.TRACKING_STOPPED);
        this.listener = listener;
        tracking = listener != null;
        if (listener != null) listener.onMapEvent(NavigationEventListener.MapEvent.TRACKING_STARTED);
    }

    public boolean isTracking() {
        return tracking;
    }

    public void onPositionUpdated(PositioningManager.LocationMethod method, GeoPosition position, boolean mapMatched) {
        if (listener == null || position == null || !listener.isTrackingPosition(position)) return;
        GeoCoordinate shown = listener.getDisplayCoordinate(position);
        if (shown != null) map.setCenter(shown, Map.Animation.NONE);
    }
}
