/*
 * Lazily builds one shared location source backed by Google services from the maps engine's app
 * context, using double-checked locking so that concurrent first calls create it only once.
 */
package com.here.android.mpa.common;

import com.nokia.maps.LocationDataSourceGoogleServicesImpl;
import com.nokia.maps.MapsEngine;
import com.nokia.maps.annotation.HybridPlus;

/**
 * Implementation of LocationDataSource backed by Google services.
 */
@HybridPlus
public abstract class LocationDataSourceGoogleServices extends LocationDataSource {

    private static final Object lock = new Object();
    /**
     * Volatile so that a thread reading this field outside the lock sees a fully constructed
     * instance.
     */
    private static volatile LocationDataSourceGoogleServices instance;

    /**
     * Gets a {@link LocationDataSourceGoogleServices} instance.
     *
     * @return An instance.
     */
    public static LocationDataSourceGoogleServices getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if (instance == null) {
                    instance = new LocationDataSourceGoogleServicesImpl(MapsEngine.getAppContext());
                }
            }
        }
        return instance;
    }
}
