// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import com.here.sdk.core.Location;

/** The marker showing the current position on a map view. */
public final class LocationIndicator {
    public enum IndicatorStyle {
        PEDESTRIAN,
        NAVIGATION
    }

    public enum MarkerType {
        PEDESTRIAN,
        NAVIGATION
    }

    private IndicatorStyle locationIndicatorStyle = IndicatorStyle.PEDESTRIAN;
    private MapMarker3DModel model;
    private double scale;
    private RenderSize.Unit scaleUnit;
    private MapViewBase mapView;
    private Location location;

    /**
     * The marker type is ignored here: one model is kept whatever the type. The SDK instead keeps
     * a model per marker type and shows the one that matches the indicator style.
     */
    public void setMarker3dModel(MapMarker3DModel model, double scale, MarkerType type) {
        setMarker3dModel(model, scale, type, RenderSize.Unit.PIXELS);
    }

    public void setMarker3dModel(MapMarker3DModel model, double scale, MarkerType type, RenderSize.Unit unit) {
        this.model = model;
        this.scale = scale;
        this.scaleUnit = unit;
    }

    public IndicatorStyle getLocationIndicatorStyle() {
        return locationIndicatorStyle;
    }

    public void setLocationIndicatorStyle(IndicatorStyle style) {
        locationIndicatorStyle = style;
    }

    public void enable(MapViewBase mapView) {
        this.mapView = mapView;
    }

    public void disable() {
        mapView = null;
    }

    public boolean isActive() {
        return mapView != null && mapView.isValid();
    }

    public void updateLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
