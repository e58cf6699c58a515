package com.velteza.alvevik.ui.map;

import com.google.maps.android.collections.MarkerManager;

import n8.c_2;

import p8.m_2;

/**
 * MarkerManager subclass that ignores runtime errors thrown while removing
 * a marker from the map.
 */
public class SafeMarkerManager extends MarkerManager {
    public SafeMarkerManager(c_2 map) {
        super(map);
    }

    @Override
    protected void removeObjectFromMap(m_2 object) {
        // Removing an invalidated or stale marker can throw. The exception is logged and swallowed
        // so the caller carries on.
        try {
            super.removeObjectFromMap(object);
        } catch (RuntimeException e) {
            zk.a_2.j("SafeMarkerManager")
                    .r(e, "Ignored marker removal on invalidated/stale marker");
        }
    }
}
