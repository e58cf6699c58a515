// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;

/** What a map tracking session asks its guidance: whether to follow and where to show the position. */
public interface NavigationEventListener {
    enum MapEvent {
        TRACKING_STARTED,
        TRACKING_STOPPED
    }

    boolean isTrackingPosition(GeoPosition position);

    GeoCoordinate getDisplayCoordinate(GeoPosition position);

    void onMapEvent(MapEvent event);
}
