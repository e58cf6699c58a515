// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.mapping;

import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of a map fragment, as state: its objects, centre, shown box and orientation. Nothing is
 * drawn.
 */
public final class Map {
    public enum Animation {
        NONE,
        LINEAR,
        BOW
    }

    private final List<MapObject> mapObjects = new ArrayList<>();
    private final PositionIndicator positionIndicator = new PositionIndicator();
    private GeoCoordinate center = new GeoCoordinate(0.0, 0.0);
    private GeoBoundingBox shownBox;
    private float orientation;

    public boolean addMapObject(MapObject object) {
        if (object == null || mapObjects.contains(object)) return false;
        return mapObjects.add(object);
    }

    public boolean removeMapObject(MapObject object) {
        return mapObjects.remove(object);
    }

    public List<MapObject> getMapObjects() {
        return Collections.unmodifiableList(mapObjects);
    }

    public PositionIndicator getPositionIndicator() {
        return positionIndicator;
    }

    public void setCenter(GeoCoordinate center, Animation animation) {
        this.center = center;
        shownBox = null;
    }

    public GeoCoordinate getCenter() {
        return center;
    }

    /** Shows the box, centred, turned to the orientation in degrees (a negative one keeps the current). */
    public void zoomTo(GeoBoundingBox box, Animation animation, float orientation) {
        center = box.getCenter();
        shownBox = box;
        if (orientation >= 0) this.orientation = orientation;
    }

    public GeoBoundingBox getBoundingBox() {
        return shownBox;
    }

    public float getOrientation() {
        return orientation;
    }
}
