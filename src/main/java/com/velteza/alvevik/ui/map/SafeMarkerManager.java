package com.velteza.alvevik.ui.map;

import com.google.maps.android.collections.MarkerManager;

import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.Marker;
import logging.AppLogger;

/**
 * MarkerManager subclass that ignores runtime errors thrown while removing
 * a marker from the map.
 */
public class SafeMarkerManager extends MarkerManager {
    public SafeMarkerManager(GoogleMap map) {
        super(map);
    }

    @Override
    protected void removeObjectFromMap(Marker object) {
        // Removing an invalidated or stale marker can throw. The exception is logged and swallowed
        // so the caller carries on.
        try {
            super.removeObjectFromMap(object);
        } catch (RuntimeException e) {
            AppLogger.tag("SafeMarkerManager")
                    .e(e, "Ignored marker removal on invalidated/stale marker");
        }
    }
}
