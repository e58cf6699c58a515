// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.Rectangle2D;
import com.here.sdk.core.Size2D;
import com.here.sdk.gestures.Gestures;

public interface MapViewBase {
    interface MapPickCallback {
        void onPickMap(MapPickResult result);
    }

    boolean isValid();

    MapCamera getCamera();

    MapScene getMapScene();

    Gestures getGestures();

    Size2D getViewportSize();

    Point2D geoToViewCoordinates(GeoCoordinates coordinates);

    void pick(MapScene.MapPickFilter filter, Rectangle2D rectangle, MapPickCallback callback);
}
