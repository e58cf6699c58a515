// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.mapping;

import android.graphics.PointF;

import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.Image;

/**
 * This stub only stores the coordinate, icon, anchor, title and description, while the SDK draws
 * the marker on the map once it is added.
 */
public final class MapMarker extends MapObject {
    private GeoCoordinate coordinate;
    private Image icon;
    private PointF anchorPoint;
    private String title;
    private String description;

    public MapMarker(GeoCoordinate coordinate, Image icon) {
        this.coordinate = coordinate;
        this.icon = icon;
    }

    @Override
    public Type getType() {
        return Type.MARKER;
    }

    public GeoCoordinate getCoordinate() {
        return coordinate;
    }

    public Image getIcon() {
        return icon;
    }

    public PointF getAnchorPoint() {
        return anchorPoint;
    }

    public MapMarker setAnchorPoint(PointF anchorPoint) {
        this.anchorPoint = anchorPoint;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MapMarker setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public MapMarker setDescription(String description) {
        this.description = description;
        return this;
    }
}
