// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a map view shows: the loaded scheme, the enabled features and the items the app added.
 * Nothing is drawn; the items are kept so they can be read back.
 */
public final class MapScene {
    public interface LoadSceneCallback {
        void onLoadScene(MapError mapError);
    }

    public static final class MapPickFilter {
        public enum ContentType {
            MAP_ITEMS,
            MAP_CONTENT
        }

        public final List<ContentType> filter;

        public MapPickFilter(List<ContentType> filter) {
            this.filter = new ArrayList<>(filter);
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final MapViewBase view;
    private final List<MapMarker> markers = new ArrayList<>();
    private final List<MapPolygon> polygons = new ArrayList<>();
    private final Map<MapPolyline, String> polylines = new LinkedHashMap<>();
    private final Map<String, MapLayerPriority> polylineLayers = new HashMap<>();
    private final Map<String, String> features = new LinkedHashMap<>();
    private MapScheme mapScheme;

    MapScene(MapViewBase view) {
        this.view = view;
    }

    /** Loads the scheme; the callback gets null on success, an error once the view is destroyed. */
    public void loadScene(MapScheme scheme, LoadSceneCallback callback) {
        MAIN.post(() -> {
            if (!view.isValid()) {
                if (callback != null) callback.onLoadScene(MapError.INVALID_STATE);
                return;
            }
            mapScheme = scheme;
            if (callback != null) callback.onLoadScene(null);
        });
    }

    public MapScheme getMapScheme() {
        return mapScheme;
    }

    public void enableFeatures(Map<String, String> featureModes) {
        features.putAll(featureModes);
    }

    public void disableFeatures(List<String> featureNames) {
        for (String name : featureNames) features.remove(name);
    }

    public Map<String, String> getEnabledFeatures() {
        return Collections.unmodifiableMap(features);
    }

    public void addMapMarker(MapMarker marker) {
        if (!markers.contains(marker)) markers.add(marker);
    }

    public void addMapMarkers(List<MapMarker> list) {
        for (MapMarker m : list) addMapMarker(m);
    }

    public void removeMapMarker(MapMarker marker) {
        markers.remove(marker);
    }

    public void removeMapMarkers(List<MapMarker> list) {
        markers.removeAll(list);
    }

    public List<MapMarker> getMapMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public void addMapPolylineLayer(String layerName, MapLayerPriority priority) {
        polylineLayers.put(layerName, priority);
    }

    public void addMapPolyline(MapPolyline polyline) {
        polylines.put(polyline, null);
    }

    /** Adds the polyline to the named layer; a layer not added (yet) leaves it in the default one. */
    public void addMapPolyline(MapPolyline polyline, String layerName) {
        polylines.put(polyline, polylineLayers.containsKey(layerName) ? layerName : null);
    }

    public void removeMapPolyline(MapPolyline polyline) {
        polylines.remove(polyline);
    }

    public void removeMapPolylines(List<MapPolyline> list) {
        for (MapPolyline p : list) polylines.remove(p);
    }

    public List<MapPolyline> getMapPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines.keySet()));
    }

    public void addMapPolygon(MapPolygon polygon) {
        if (!polygons.contains(polygon)) polygons.add(polygon);
    }

    public void removeMapPolygon(MapPolygon polygon) {
        polygons.remove(polygon);
    }

    public List<MapPolygon> getMapPolygons() {
        return Collections.unmodifiableList(polygons);
    }
}
