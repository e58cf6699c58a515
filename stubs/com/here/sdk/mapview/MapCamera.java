// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.Size2D;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the map view looks: a target, a zoom level and an orientation. Screen positions use the
 * web-mercator projection with 256-pixel tiles, the target at the view's centre.
 */
public final class MapCamera {
    public static final class State {
        public final GeoCoordinates targetCoordinates;
        public final double zoomLevel;
        public final GeoOrientation orientationAtTarget;

        State(GeoCoordinates targetCoordinates, double zoomLevel, GeoOrientation orientationAtTarget) {
            this.targetCoordinates = targetCoordinates;
            this.zoomLevel = zoomLevel;
            this.orientationAtTarget = orientationAtTarget;
        }
    }

    private static final double MIN_ZOOM = 0.0;
    private static final double MAX_ZOOM = 22.0;
    private static final double TILE_SIZE = 256.0;

    private final MapViewBase view;
    private final MapCameraLimits limits = new MapCameraLimits(this);
    private final List<MapCameraListener> listeners = new CopyOnWriteArrayList<>();
    private GeoCoordinates target = new GeoCoordinates(0.0, 0.0);
    private double zoomLevel = 2.0;
    private double bearing;
    private double tilt;

    MapCamera(MapViewBase view) {
        this.view = view;
    }

    public State getState() {
        return new State(target, zoomLevel, new GeoOrientation(bearing, tilt));
    }

    public MapCameraLimits getLimits() {
        return limits;
    }

    public void addListener(MapCameraListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MapCameraListener listener) {
        listeners.remove(listener);
    }

    public void removeListeners() {
        listeners.clear();
    }

    public void lookAt(GeoCoordinates target) {
        this.target = target;
        notifyListeners();
    }

    public void lookAt(GeoCoordinates target, MapMeasure measure) {
        this.target = target;
        zoomLevel = clampZoom(toZoomLevel(measure, target));
        notifyListeners();
    }

    public void lookAt(GeoCoordinates target, GeoOrientation orientation, MapMeasure measure) {
        bearing = limits.clampBearing(orientation.bearing);
        tilt = limits.clampTilt(orientation.tilt);
        lookAt(target, measure);
    }

    public void setOrientationAtTarget(GeoOrientation orientation) {
        bearing = limits.clampBearing(orientation.bearing);
        tilt = limits.clampTilt(orientation.tilt);
        notifyListeners();
    }

    /** Zooms by the factor (2 doubles the scale) keeping the geographic point under origin in place. */
    public void zoomBy(double factor, Point2D origin) {
        if (factor <= 0) return;
        GeoCoordinates anchor = viewToGeo(origin);
        zoomLevel = clampZoom(zoomLevel + Math.log(factor) / Math.log(2));
        Point2D moved = geoToView(anchor);
        Point2D center = viewCenter();
        target = viewToGeo(new Point2D(center.x + moved.x - origin.x, center.y + moved.y - origin.y));
        notifyListeners();
    }

    /** Moves the target by the given pixel translation, as a pan gesture does. */
    void panBy(Point2D translation) {
        Point2D center = viewCenter();
        target = viewToGeo(new Point2D(center.x - translation.x, center.y - translation.y));
        notifyListeners();
    }

    void applyLimits() {
        bearing = limits.clampBearing(bearing);
        tilt = limits.clampTilt(tilt);
    }

    /**
     * This projection ignores tilt, so it is exact only at tilt 0. With a tilted camera it gives
     * other screen positions than the SDK's map view, which draws the tilted map in perspective.
     */
    Point2D geoToView(GeoCoordinates geo) {
        double world = TILE_SIZE * Math.pow(2, zoomLevel);
        double dx = (mercatorX(geo.longitude) - mercatorX(target.longitude)) * world;
        double dy = (mercatorY(geo.latitude) - mercatorY(target.latitude)) * world;
        double r = Math.toRadians(-bearing);
        Point2D c = viewCenter();
        return new Point2D(c.x + dx * Math.cos(r) - dy * Math.sin(r), c.y + dx * Math.sin(r) + dy * Math.cos(r));
    }

    GeoCoordinates viewToGeo(Point2D point) {
        double world = TILE_SIZE * Math.pow(2, zoomLevel);
        Point2D c = viewCenter();
        double px = point.x - c.x, py = point.y - c.y;
        double r = Math.toRadians(bearing);
        double dx = px * Math.cos(r) - py * Math.sin(r), dy = px * Math.sin(r) + py * Math.cos(r);
        double x = mercatorX(target.longitude) + dx / world;
        double y = mercatorY(target.latitude) + dy / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new GeoCoordinates(Math.max(-85.0511, Math.min(85.0511, lat)), x * 360.0 - 180.0);
    }

    private Point2D viewCenter() {
        Size2D size = view.getViewportSize();
        return new Point2D(size.width / 2, size.height / 2);
    }

    private double toZoomLevel(MapMeasure measure, GeoCoordinates at) {
        if (measure.kind == MapMeasure.Kind.ZOOM_LEVEL) return measure.value;
        double height = Math.max(1.0, view.getViewportSize().height);
        double metersPerPixel = measure.value / height;
        double equatorMetersPerPixelAtZoom0 = 2 * Math.PI * 6378137.0 / TILE_SIZE;
        return Math.log(equatorMetersPerPixelAtZoom0 * Math.cos(Math.toRadians(at.latitude)) / metersPerPixel) / Math.log(2);
    }

    private static double clampZoom(double zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double phi = Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude)));
        return (1 - Math.log(Math.tan(phi) + 1 / Math.cos(phi)) / Math.PI) / 2;
    }

    private void notifyListeners() {
        State state = getState();
        for (MapCameraListener l : listeners) l.onMapCameraUpdated(state);
    }
}
