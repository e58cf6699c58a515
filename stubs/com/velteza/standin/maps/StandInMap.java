// Host stand-in for the map that Google Play services supplies on a device (the renderer, which is not
// rebuilt here; see com.google.android.gms.maps.internal.CreatorImpl). It keeps what the app hands it
// (shapes, camera, padding, map type, UI settings, listeners) and calls the app's listeners as a
// device's map does: map ready and loaded, camera move and idle after each camera update, and, when
// its view is used, a tap becomes a marker click (and its info window), a circle or polygon click or
// a map click at the LatLng under it, a long-press a map long-click, a drag a camera move by gesture.
// Screen points and LatLngs are related by the Web Mercator projection of the camera's target and
// zoom (no tilt or bearing). Its view draws nothing but a plain background.
package com.velteza.standin.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzag;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzu;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.ILocationSourceDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.internal.zzaf;
import com.google.android.gms.maps.internal.zzah;
import com.google.android.gms.maps.internal.zzal;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzav;
import com.google.android.gms.maps.internal.zzax;
import com.google.android.gms.maps.internal.zzaz;
import com.google.android.gms.maps.internal.zzbb;
import com.google.android.gms.maps.internal.zzbd;
import com.google.android.gms.maps.internal.zzbf;
import com.google.android.gms.maps.internal.zzbh;
import com.google.android.gms.maps.internal.zzbj;
import com.google.android.gms.maps.internal.zzbw;
import com.google.android.gms.maps.internal.zzd;
import com.google.android.gms.maps.internal.zzi;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzr;
import com.google.android.gms.maps.internal.zzt;
import com.google.android.gms.maps.internal.zzv;
import com.google.android.gms.maps.internal.zzx;
import com.google.android.gms.maps.internal.zzz;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.FeatureLayerOptions;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

public final class StandInMap extends Binder implements IGoogleMapDelegate {
    private static final float MIN_ZOOM = 2, MAX_ZOOM = 21;
    /** GoogleMap.OnCameraMoveStartedListener's reasons. */
    private static final int REASON_GESTURE = 1, REASON_DEVELOPER_ANIMATION = 3;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final float density;
    private final List<Shapes.Shape> shapes = new ArrayList<>();
    private int nextId;
    private CameraPosition camera;
    private Surface view;
    private boolean loaded;

    public int mapType = 1, padLeft, padTop, padRight, padBottom;
    public boolean myLocationEnabled, trafficEnabled, buildingsEnabled = true, indoorEnabled = true;
    public float minZoomPreference = MIN_ZOOM, maxZoomPreference = MAX_ZOOM;
    public LatLngBounds cameraTargetBounds;
    public MapStyleOptions style;
    public String contentDescription;
    public final UiSettings uiSettings = new UiSettings();
    /** The marker whose info window shows, and the view the app's InfoWindowAdapter gave for it. */
    public Shapes.Marker infoWindowMarker;
    public View infoWindowView;

    private zzat ready;
    private zzi infoWindowAdapter;
    private zzn cameraChange;
    private zzp cameraIdle;
    private zzr cameraMoveCanceled;
    private zzt cameraMove;
    private zzv cameraMoveStarted;
    private zzx circleClick;
    private zzad infoWindowClick;
    private zzaf infoWindowClose;
    private zzan mapClick;
    private zzap mapLoaded;
    private zzar mapLongClick;
    private zzav markerClick;
    private zzbh polygonClick;

    public StandInMap(Context context, GoogleMapOptions options) {
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        camera = options != null && options.getCamera() != null ? options.getCamera() : new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
        if (options != null && options.getMapType() >= 0) mapType = options.getMapType();
    }

    // ---- what the screen holds

    public CameraPosition camera() { return camera; }
    public List<Shapes.Marker> markers() { return of(Shapes.Marker.class); }
    public List<Shapes.Circle> circles() { return of(Shapes.Circle.class); }
    public List<Shapes.Polyline> polylines() { return of(Shapes.Polyline.class); }
    public List<Shapes.Polygon> polygons() { return of(Shapes.Polygon.class); }
    public Surface view() { return view; }

    private <T> List<T> of(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Shapes.Shape s : shapes) if (type.isInstance(s)) out.add(type.cast(s));
        return out;
    }

    void removed(Shapes.Shape shape) {
        shapes.remove(shape);
        if (shape == infoWindowMarker) hideInfoWindow(infoWindowMarker);
    }

    private String id(String prefix) { return prefix + nextId++; }

    // ---- the view, its size and the projection

    public View newView(Context viewContext) {
        view = new Surface(viewContext);
        return view;
    }

    public int width() { return view != null && view.getWidth() > 0 ? view.getWidth() : display().widthPixels; }
    public int height() { return view != null && view.getHeight() > 0 ? view.getHeight() : display().heightPixels; }
    private DisplayMetrics display() { return context.getResources().getDisplayMetrics(); }

    private double worldSize(float zoom) { return 256 * density * Math.pow(2, zoom); }

    private double[] world(LatLng p, float zoom) {
        double size = worldSize(zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, p.latitude))));
        return new double[] {(p.longitude + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * y / size))), x / size * 360 - 180);
    }

    private double centerX() { return (width() + padLeft - padRight) / 2.0; }
    private double centerY() { return (height() + padTop - padBottom) / 2.0; }

    public Point toScreen(LatLng p) {
        double[] c = world(camera.target, camera.zoom), w = world(p, camera.zoom);
        return new Point((int) Math.round(w[0] - c[0] + centerX()), (int) Math.round(w[1] - c[1] + centerY()));
    }

    public LatLng fromScreen(double x, double y) {
        double[] c = world(camera.target, camera.zoom);
        return fromWorld(c[0] + x - centerX(), c[1] + y - centerY(), camera.zoom);
    }

    LatLng scrolled(float dx, float dy) { return fromScreen(centerX() + dx, centerY() + dy); }

    /** The camera that shows [bounds] in a [w]×[h] pixel view less [padding] on each side. */
    CameraPosition fit(LatLngBounds bounds, int w, int h, int padding) {
        double[] sw = world(bounds.southwest, 0), ne = world(bounds.northeast, 0);
        double dx = ne[0] - sw[0], dy = sw[1] - ne[1];
        if (dx < 0) dx += worldSize(0);
        double zx = dx > 0 ? Math.log((w - 2.0 * padding) / dx) / Math.log(2) : MAX_ZOOM;
        double zy = dy > 0 ? Math.log((h - 2.0 * padding) / dy) / Math.log(2) : MAX_ZOOM;
        float zoom = clampZoom((float) Math.min(zx, zy));
        LatLng target = fromWorld(sw[0] + dx / 2, ne[1] + dy / 2, 0);
        return new CameraPosition(target, zoom, camera.tilt, camera.bearing);
    }

    private float clampZoom(float z) { return Math.max(minZoomPreference, Math.min(maxZoomPreference, z)); }

    VisibleRegion visibleRegion() {
        LatLng nearLeft = fromScreen(0, height()), nearRight = fromScreen(width(), height());
        LatLng farLeft = fromScreen(0, 0), farRight = fromScreen(width(), 0);
        LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    // ---- the camera

    private void moveTo(IObjectWrapper update, zzd callback) {
        Factories.Move move = ObjectWrapper.unwrap(update);
        CameraPosition to = move.apply(this);
        camera = new CameraPosition(to.target, clampZoom(to.zoom), to.tilt, to.bearing);
        main.post(() -> {
            call(() -> { if (cameraMoveStarted != null) cameraMoveStarted.zzb(REASON_DEVELOPER_ANIMATION); });
            cameraMoved();
            call(() -> { if (callback != null) callback.zzc(); });
            cameraIdle();
        });
    }

    private void cameraMoved() {
        call(() -> { if (cameraMove != null) cameraMove.zzb(); });
        call(() -> { if (cameraChange != null) cameraChange.zzb(camera); });
    }

    private void cameraIdle() { call(() -> { if (cameraIdle != null) cameraIdle.zzb(); }); }

    public void restore(Bundle state) {
        if (state == null) return;
        state.setClassLoader(CameraPosition.class.getClassLoader());
        CameraPosition saved = state.getParcelable("standin.map.camera");
        if (saved != null) camera = saved;
    }

    public void save(Bundle out) { out.putParcelable("standin.map.camera", camera); }

    // ---- ready and loaded

    public void whenReady(zzat callback) { main.post(() -> call(() -> callback.zzb(this))); }

    private void laidOut() {
        if (loaded) return;
        loaded = true;
        main.post(() -> {
            call(() -> { if (mapLoaded != null) mapLoaded.zzb(); });
            cameraIdle();
        });
    }

    // ---- taps

    /** A tap at a screen point: the info window shown there, else the top marker there, else a circle or polygon, else the map. */
    public void tap(float x, float y) {
        if (infoWindowMarker != null && infoWindowArea(infoWindowMarker).contains((int) x, (int) y)) {
            Shapes.Marker m = infoWindowMarker;
            call(() -> { if (infoWindowClick != null) infoWindowClick.zzb(m); });
            return;
        }
        Shapes.Marker hit = markerAt(x, y);
        if (hit != null) {
            boolean[] handled = {false};
            call(() -> handled[0] = markerClick != null && markerClick.zzb(hit));
            if (!handled[0]) {
                showInfoWindow(hit);
                moveTo(ObjectWrapper.wrap((Factories.Move) m -> new CameraPosition(hit.position, camera.zoom, camera.tilt, camera.bearing)), null);
            }
            return;
        }
        LatLng at = fromScreen(x, y);
        if (infoWindowMarker != null) hideInfoWindow(infoWindowMarker);
        for (int i = shapes.size() - 1; i >= 0; i--) {
            Shapes.Shape s = shapes.get(i);
            if (!s.visible || !s.clickable) continue;
            if (s instanceof Shapes.Circle && circleClick != null && distance(at, ((Shapes.Circle) s).center) <= ((Shapes.Circle) s).radius) {
                call(() -> circleClick.zzb((Shapes.Circle) s));
                return;
            }
            if (s instanceof Shapes.Polygon && polygonClick != null && inside(at, ((Shapes.Polygon) s).points)) {
                call(() -> polygonClick.zzb((Shapes.Polygon) s));
                return;
            }
        }
        call(() -> { if (mapClick != null) mapClick.zzb(at); });
    }

    public void longPress(float x, float y) {
        LatLng at = fromScreen(x, y);
        call(() -> { if (mapLongClick != null) mapLongClick.zzb(at); });
    }

    /** The marker's icon on screen, from its anchor and the icon's size (a default marker's where it has none of its own). */
    public android.graphics.Rect iconArea(Shapes.Marker m) {
        int w = Math.round(27 * density), h = Math.round(43 * density);
        Object icon = m.icon instanceof Factories.Icon ? ((Factories.Icon) m.icon).value : null;
        if (icon instanceof Bitmap) { w = ((Bitmap) icon).getWidth(); h = ((Bitmap) icon).getHeight(); }
        if (icon instanceof Integer && "resource".equals(((Factories.Icon) m.icon).kind)) {
            Drawable d = context.getResources().getDrawable((Integer) icon, null);
            if (d.getIntrinsicWidth() > 0) { w = d.getIntrinsicWidth(); h = d.getIntrinsicHeight(); }
        }
        Point p = toScreen(m.position);
        int left = Math.round(p.x - m.anchorU * w), top = Math.round(p.y - m.anchorV * h);
        return new android.graphics.Rect(left, top, left + w, top + h);
    }

    private android.graphics.Rect infoWindowArea(Shapes.Marker m) {
        android.graphics.Rect icon = iconArea(m);
        int x = Math.round(icon.left + m.infoWindowAnchorU * icon.width()), bottom = Math.round(icon.top + m.infoWindowAnchorV * icon.height());
        // The touch area is a fixed 200 by 64 dp box here; a device's map uses the shown window's
        // real size.
        int w = Math.round(200 * density), h = Math.round(64 * density);
        return new android.graphics.Rect(x - w / 2, bottom - h, x + w / 2, bottom);
    }

    private Shapes.Marker markerAt(float x, float y) {
        Shapes.Marker top = null;
        int slop = Math.round(8 * density);
        for (Shapes.Marker m : markers()) {
            android.graphics.Rect area = iconArea(m);
            area.inset(-slop, -slop);
            if (m.visible && area.contains((int) x, (int) y) && (top == null || m.zIndex >= top.zIndex)) top = m;
        }
        return top;
    }

    void showInfoWindow(Shapes.Marker m) {
        if (m.title == null && infoWindowAdapter == null) return;
        if (infoWindowMarker != null && infoWindowMarker != m) hideInfoWindow(infoWindowMarker);
        infoWindowMarker = m;
        m.infoWindowShown = true;
        infoWindowView = null;
        call(() -> {
            if (infoWindowAdapter == null) return;
            infoWindowView = ObjectWrapper.unwrap(infoWindowAdapter.zzb(m));
            if (infoWindowView == null) infoWindowView = ObjectWrapper.unwrap(infoWindowAdapter.zzc(m));
        });
    }

    void hideInfoWindow(Shapes.Marker m) {
        if (m != infoWindowMarker) return;
        infoWindowMarker = null;
        infoWindowView = null;
        m.infoWindowShown = false;
        call(() -> { if (infoWindowClose != null) infoWindowClose.zzb(m); });
    }

    private static double distance(LatLng a, LatLng b) {
        float[] out = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, out);
        return out[0];
    }

    private static boolean inside(LatLng p, List<LatLng> ring) {
        boolean in = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            LatLng a = ring.get(i), b = ring.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) in = !in;
        }
        return in;
    }

    private interface Call { void run() throws RemoteException; }

    /** Calls into the app; the app's listeners are local, so a RemoteException is a fault of the app's. */
    private static void call(Call c) {
        try {
            c.run();
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- IGoogleMapDelegate

    @Override public IBinder asBinder() { return this; }
    /**
     * Fixed at 21 here; a device's map reports the highest zoom for the current camera position
     * and map type.
     */
    @Override public float getMaxZoomLevel() { return MAX_ZOOM; }
    @Override public float getMinZoomLevel() { return MIN_ZOOM; }
    @Override public int getMapColorScheme() { return 0; }
    @Override public int getMapType() { return mapType; }
    /**
     * Always null here; a device's map gives its latest fix while the my-location layer is on and
     * has one.
     */
    @Override public Location getMyLocation() { return null; }
    @Override public IProjectionDelegate getProjection() { return new Projection(); }
    @Override public IUiSettingsDelegate getUiSettings() { return uiSettings; }
    @Override public CameraPosition getCameraPosition() { return camera; }
    /**
     * Each animate and move call here jumps straight to the new camera, with one move and one
     * idle, and ignores any duration; a device's map animates over time, calling the move listener
     * as it goes.
     */
    @Override public void animateCamera(IObjectWrapper update) { moveTo(update, null); }
    @Override public void animateCameraWithCallback(IObjectWrapper update, zzd callback) { moveTo(update, callback); }
    @Override public void animateCameraWithDurationAndCallback(IObjectWrapper update, int ms, zzd callback) { moveTo(update, callback); }
    @Override public void moveCamera(IObjectWrapper update) { moveTo(update, null); }
    /**
     * Does nothing here, because moves are already done; a device's map stops a running animation
     * and reports the cancel.
     */
    @Override public void stopAnimation() { }
    @Override public void clear() {
        if (infoWindowMarker != null) hideInfoWindow(infoWindowMarker);
        shapes.clear();
    }
    @Override public void onCreate(Bundle state) { restore(state); }
    @Override public void onSaveInstanceState(Bundle out) { save(out); }
    /**
     * These lifecycle calls do nothing here; a device's map runs its renderer through them.
     */
    @Override public void onDestroy() { }
    @Override public void onEnterAmbient(Bundle b) { }
    @Override public void onExitAmbient() { }
    @Override public void onLowMemory() { }
    @Override public void onPause() { }
    @Override public void onResume() { }
    @Override public void onStart() { }
    @Override public void onStop() { }
    @Override public void resetMinMaxZoomPreference() { minZoomPreference = MIN_ZOOM; maxZoomPreference = MAX_ZOOM; }
    @Override public void setBuildingsEnabled(boolean b) { buildingsEnabled = b; }
    @Override public void setContentDescription(String d) { contentDescription = d; }
    /**
     * The bounds are only stored; camera moves here do not keep the target inside them, as a
     * device's map does.
     */
    @Override public void setLatLngBoundsForCameraTarget(LatLngBounds b) { cameraTargetBounds = b; }
    @Override public void setLocationSource(ILocationSourceDelegate source) { }
    /**
     * The location source and the scheme are dropped here, and getMapColorScheme answers the same
     * fixed value whatever was set.
     */
    @Override public void setMapColorScheme(int scheme) { }
    @Override public void setMapType(int type) { mapType = type; }
    @Override public void setMaxZoomPreference(float z) { maxZoomPreference = z; }
    @Override public void setMinZoomPreference(float z) { minZoomPreference = z; }
    /**
     * Only stored here; a device's map throws SecurityException without a location permission, and
     * draws the location dot.
     */
    @Override public void setMyLocationEnabled(boolean b) { myLocationEnabled = b; }
    @Override public void setPadding(int l, int t, int r, int b) { padLeft = l; padTop = t; padRight = r; padBottom = b; }
    @Override public void setTrafficEnabled(boolean b) { trafficEnabled = b; }
    @Override public void setWatermarkEnabled(boolean b) { }
    @Override public boolean isBuildingsEnabled() { return buildingsEnabled; }
    @Override public boolean isIndoorEnabled() { return indoorEnabled; }
    @Override public boolean isMyLocationEnabled() { return myLocationEnabled; }
    @Override public boolean isTrafficEnabled() { return trafficEnabled; }
    @Override public boolean setIndoorEnabled(boolean b) { indoorEnabled = b; return true; }
    /**
     * The style is stored unparsed and true is always returned; a device's map returns false for a
     * style it cannot parse.
     */
    @Override public boolean setMapStyle(MapStyleOptions s) { style = s; return true; }
    @Override public boolean useViewLifecycleWhenInFragment() { return false; }
    @Override public com.google.android.gms.internal.maps.zzn addCircle(CircleOptions o) { return add(new Shapes.Circle(this, id("c"), o)); }
    /**
     * Always throws here; a device's map returns the layer for the options.
     */
    @Override public zzu getFeatureLayer(FeatureLayerOptions o) { throw new UnsupportedOperationException("no feature layers on the stand-in"); }
    @Override public com.google.android.gms.internal.maps.zzx addGroundOverlay(GroundOverlayOptions o) { return add(new Shapes.GroundOverlay(this, id("go"), o)); }
    @Override public zzaa getFocusedBuilding() { return null; }
    @Override public zzag getMapCapabilities() { return new Capabilities(); }
    @Override public zzaj addMarker(MarkerOptions o) { return add(new Shapes.Marker(this, id("m"), o)); }
    @Override public com.google.android.gms.internal.maps.zzao addPolygon(PolygonOptions o) { return add(new Shapes.Polygon(this, id("pg"), o)); }
    @Override public com.google.android.gms.internal.maps.zzar addPolyline(PolylineOptions o) { return add(new Shapes.Polyline(this, id("pl"), o)); }
    @Override public com.google.android.gms.internal.maps.zzaw addTileOverlay(TileOverlayOptions o) { return add(new Shapes.TileOverlay(this, id("t"), o)); }
    @Override public void addOnMapCapabilitiesChangedListener(zzal l) { }
    @Override public void removeOnMapCapabilitiesChangedListener(zzal l) { }
    @Override public void getMapAsync(zzat callback) { whenReady(callback); }
    @Override public void setInfoWindowAdapter(zzi a) { infoWindowAdapter = a; }
    @Override public void setOnCameraChangeListener(zzn l) { cameraChange = l; }
    @Override public void setOnCameraIdleListener(zzp l) { cameraIdle = l; }
    @Override public void setOnCameraMoveCanceledListener(zzr l) { cameraMoveCanceled = l; }
    @Override public void setOnCameraMoveListener(zzt l) { cameraMove = l; }
    @Override public void setOnCameraMoveStartedListener(zzv l) { cameraMoveStarted = l; }
    @Override public void setOnCircleClickListener(zzx l) { circleClick = l; }
    /**
     * These listeners are dropped here. Ground overlay, indoor, info-window long-click, marker
     * drag, my-location, POI and polyline events never reach the app, as they can on a device.
     */
    @Override public void setOnGroundOverlayClickListener(zzz l) { }
    @Override public void setOnIndoorStateChangeListener(zzab l) { }
    @Override public void setOnInfoWindowClickListener(zzad l) { infoWindowClick = l; }
    @Override public void setOnInfoWindowCloseListener(zzaf l) { infoWindowClose = l; }
    @Override public void setOnInfoWindowLongClickListener(zzah l) { }
    @Override public void setOnMapClickListener(zzan l) { mapClick = l; }
    @Override public void setOnMapLoadedCallback(zzap l) { mapLoaded = l; if (loaded && l != null) main.post(() -> call(l::zzb)); }
    @Override public void setOnMapLongClickListener(zzar l) { mapLongClick = l; }
    @Override public void setOnMarkerClickListener(zzav l) { markerClick = l; }
    @Override public void setOnMarkerDragListener(zzax l) { }
    @Override public void setOnMyLocationButtonClickListener(zzaz l) { }
    @Override public void setOnMyLocationChangeListener(zzbb l) { }
    @Override public void setOnMyLocationClickListener(zzbd l) { }
    @Override public void setOnPoiClickListener(zzbf l) { }
    @Override public void setOnPolygonClickListener(zzbh l) { polygonClick = l; }
    @Override public void setOnPolylineClickListener(zzbj l) { }
    /**
     * The given bitmap is ignored, and the callback gets a new one filled with the plain
     * background; a device's map draws its current contents.
     */
    @Override public void snapshot(zzbw callback, IObjectWrapper bitmap) { snapshotForTest(callback); }
    @Override public void snapshotForTest(zzbw callback) {
        Bitmap plain = Bitmap.createBitmap(Math.max(1, width()), Math.max(1, height()), Bitmap.Config.ARGB_8888);
        plain.eraseColor(BACKGROUND);
        main.post(() -> call(() -> callback.zzb(plain)));
    }

    private <T extends Shapes.Shape> T add(T shape) { shapes.add(shape); return shape; }

    /** The map's plain background. */
    private static final int BACKGROUND = Color.rgb(232, 234, 237);

    /** The map's view: a plain background; taps, long-presses and drags go to the map. */
    public final class Surface extends View {
        private final GestureDetector gestures;
        private boolean dragging;

        Surface(Context c) {
            super(c);
            setBackgroundColor(BACKGROUND);
            setClickable(true);
            gestures = new GestureDetector(c, new GestureDetector.SimpleOnGestureListener() {
                @Override public boolean onDown(MotionEvent e) { return true; }
                @Override public boolean onSingleTapUp(MotionEvent e) { tap(e.getX(), e.getY()); return true; }
                @Override public void onLongPress(MotionEvent e) { longPress(e.getX(), e.getY()); }
                // Only one-finger drags move the camera here. Pinch, double-tap, rotate, tilt and
                // fling do nothing, whatever UiSettings holds.
                @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (!uiSettings.scrollGestures) return false;
                    if (!dragging) call(() -> { if (cameraMoveStarted != null) cameraMoveStarted.zzb(REASON_GESTURE); });
                    dragging = true;
                    camera = new CameraPosition(scrolled(dx, dy), camera.zoom, camera.tilt, camera.bearing);
                    cameraMoved();
                    return true;
                }
            });
        }

        public StandInMap map() { return StandInMap.this; }

        @Override public boolean onTouchEvent(MotionEvent e) {
            boolean used = gestures.onTouchEvent(e);
            if ((e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) && dragging) {
                dragging = false;
                cameraIdle();
            }
            return used;
        }

        @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            if (r > l && b > t) laidOut();
        }
    }

    final class Projection extends Binder implements IProjectionDelegate {
        @Override public IBinder asBinder() { return this; }
        @Override public IObjectWrapper toScreenLocation(LatLng p) { return ObjectWrapper.wrap(toScreen(p)); }
        /**
         * Altitude is ignored here, and every projection uses only the target and zoom, not the
         * tilt and bearing a device's map applies.
         */
        @Override public IObjectWrapper toScreenLocationWithAltitude(LatLng p, float altitude) { return toScreenLocation(p); }
        @Override public LatLng fromScreenLocation(IObjectWrapper point) { Point p = ObjectWrapper.unwrap(point); return fromScreen(p.x, p.y); }
        @Override public VisibleRegion getVisibleRegion() { return visibleRegion(); }
    }

    static final class Capabilities extends Binder implements zzag {
        @Override public IBinder asBinder() { return this; }
        @Override public boolean zzd() { return false; }
        @Override public boolean zze() { return false; }
    }

    /**
     * These flags are only stored; the view draws no compass, zoom controls, toolbar or location
     * button.
     */
    public static final class UiSettings extends Binder implements IUiSettingsDelegate {
        public boolean compass = true, indoorLevelPicker = true, mapToolbar = true, myLocationButton = true, rotateGestures = true,
                scrollGestures = true, scrollDuringRotateOrZoom = true, tiltGestures = true, zoomControls, zoomGestures = true;
        @Override public IBinder asBinder() { return this; }
        @Override public void setAllGesturesEnabled(boolean b) { rotateGestures = scrollGestures = tiltGestures = zoomGestures = b; }
        @Override public void setCompassEnabled(boolean b) { compass = b; }
        @Override public void setIndoorLevelPickerEnabled(boolean b) { indoorLevelPicker = b; }
        @Override public void setMapToolbarEnabled(boolean b) { mapToolbar = b; }
        @Override public void setMyLocationButtonEnabled(boolean b) { myLocationButton = b; }
        @Override public void setRotateGesturesEnabled(boolean b) { rotateGestures = b; }
        @Override public void setScrollGesturesEnabled(boolean b) { scrollGestures = b; }
        @Override public void setScrollGesturesEnabledDuringRotateOrZoom(boolean b) { scrollDuringRotateOrZoom = b; }
        @Override public void setTiltGesturesEnabled(boolean b) { tiltGestures = b; }
        @Override public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
        @Override public void setZoomGesturesEnabled(boolean b) { zoomGestures = b; }
        @Override public boolean isCompassEnabled() { return compass; }
        @Override public boolean isIndoorLevelPickerEnabled() { return indoorLevelPicker; }
        @Override public boolean isMapToolbarEnabled() { return mapToolbar; }
        @Override public boolean isMyLocationButtonEnabled() { return myLocationButton; }
        @Override public boolean isRotateGesturesEnabled() { return rotateGestures; }
        @Override public boolean isScrollGesturesEnabled() { return scrollGestures; }
        @Override public boolean isScrollGesturesEnabledDuringRotateOrZoom() { return scrollDuringRotateOrZoom; }
        @Override public boolean isTiltGesturesEnabled() { return tiltGestures; }
        @Override public boolean isZoomControlsEnabled() { return zoomControls; }
        @Override public boolean isZoomGesturesEnabled() { return zoomGestures; }
    }
}
