// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.here.sdk.core.Anchor2D;
import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Point2D;
import com.here.sdk.core.Rectangle2D;
import com.here.sdk.core.Size2D;
import com.here.sdk.gestures.GestureState;
import com.here.sdk.gestures.Gestures;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view as a renderer: a plain View that draws no map. It keeps the scene (markers,
 * polylines, polygons) and the camera as state, turns touches into the gesture listeners' calls
 * (tap, double tap, pan, two-finger tap) and answers picks and projections from the camera.
 */
public class MapView extends View implements MapViewBase {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MapCamera camera = new MapCamera(this);
    private final MapScene mapScene = new MapScene(this);
    private final Gestures gestures = new Gestures();
    private final GestureDetector detector;
    private boolean destroyed;
    private boolean panning;
    private Anchor2D watermarkAnchor = new Anchor2D(0.0, 1.0);
    private Point2D watermarkOffset = new Point2D(0.0, 0.0);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (gestures.getTapListener() != null) gestures.getTapListener().onTap(point(e));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Point2D origin = point(e);
                // Here, setting a double-tap listener replaces the default zoom. In the SDK, the
                // default action keeps running beside any listener until it is disabled through
                // the gestures object.
                if (gestures.getDoubleTapListener() != null) gestures.getDoubleTapListener().onDoubleTap(origin);
                else camera.zoomBy(2.0, origin);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
                Point2D translation = new Point2D(-dx, -dy);
                GestureState state = panning ? GestureState.UPDATE : GestureState.BEGIN;
                panning = true;
                // As with the double tap, a pan listener here replaces the default camera move
                // instead of running alongside it.
                if (gestures.getPanListener() != null) gestures.getPanListener().onPan(state, point(e), translation, 0.0);
                else camera.panBy(translation);
                return true;
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
        destroyed = false;
    }

    /**
     * This body is empty, so the view ignores the activity lifecycle, whereas the SDK's view
     * pauses and resumes its rendering here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public boolean isValid() {
        return !destroyed;
    }

    @Override
    public MapCamera getCamera() {
        return camera;
    }

    @Override
    public MapScene getMapScene() {
        return mapScene;
    }

    @Override
    public Gestures getGestures() {
        return gestures;
    }

    @Override
    public Size2D getViewportSize() {
        return new Size2D(getWidth(), getHeight());
    }

    /** The stand-in draws no watermark. */
    public Size2D getWatermarkSize() {
        return new Size2D(0.0, 0.0);
    }

    public void setWatermarkLocation(Anchor2D anchor, Point2D offset) {
        watermarkAnchor = anchor;
        watermarkOffset = offset;
    }

    @Override
    public Point2D geoToViewCoordinates(GeoCoordinates coordinates) {
        return camera.geoToView(coordinates);
    }

    /** Picks the markers whose image, placed by its anchor, overlaps the rectangle. */
    @Override
    public void pick(MapScene.MapPickFilter filter, Rectangle2D rectangle, MapPickCallback callback) {
        // Only markers are tested. Polylines and polygons in the scene never appear in the result,
        // unlike the SDK, whose pick result also lists them.
        List<MapMarker> picked = new ArrayList<>();
        if (filter == null || filter.filter.contains(MapScene.MapPickFilter.ContentType.MAP_ITEMS)) {
            for (MapMarker marker : mapScene.getMapMarkers()) {
                Point2D p = camera.geoToView(marker.getCoordinates());
                double w = marker.getImage().getWidth(), h = marker.getImage().getHeight();
                double left = p.x - w * marker.getAnchor().horizontal, top = p.y - h * marker.getAnchor().vertical;
                if (left <= rectangle.origin.x + rectangle.size.width && left + w >= rectangle.origin.x
                        && top <= rectangle.origin.y + rectangle.size.height && top + h >= rectangle.origin.y) {
                    picked.add(marker);
                }
            }
        }
        MapPickResult result = new MapPickResult(new MapPickResult.PickMapItemsResult(picked));
        MAIN.post(() -> callback.onPickMap(result));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (destroyed) return false;
        // With no two-finger-tap listener, nothing happens here, unlike the SDK, where a
        // two-finger tap zooms out by default.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2
                && event.getEventTime() - event.getDownTime() < 300 && gestures.getTwoFingerTapListener() != null) {
            gestures.getTwoFingerTapListener().onTwoFingerTap(new Point2D(
                    (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2));
        }
        boolean handled = detector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && panning) {
            panning = false;
            if (gestures.getPanListener() != null) {
                gestures.getPanListener().onPan(action == MotionEvent.ACTION_UP ? GestureState.END : GestureState.CANCEL,
                        point(event), new Point2D(0.0, 0.0), 0.0);
            }
        }
        return handled || super.onTouchEvent(event);
    }

    private static Point2D point(MotionEvent e) {
        return new Point2D(e.getX(), e.getY());
    }
}
