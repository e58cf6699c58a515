// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.common;

import android.location.LocationManager;

import com.nokia.maps.MapsEngine;

/** The device's own positions: GPS, and the network provider for the network methods. */
public final class LocationDataSourceHERE extends LocationDataSource {
    private static LocationDataSourceHERE instance;

    private LocationDataSourceHERE() {
    }

    public static synchronized LocationDataSourceHERE getInstance() {
        if (instance == null) instance = new LocationDataSourceHERE();
        return instance;
    }

    @Override
    public boolean start(PositioningManager.LocationMethod method) {
        if (MapsEngine.getAppContext() == null) return false;
        switch (method) {
            case GPS:
                return startPlatformUpdates(MapsEngine.getAppContext(), LocationManager.GPS_PROVIDER);
            case NETWORK:
                return startPlatformUpdates(MapsEngine.getAppContext(), LocationManager.NETWORK_PROVIDER);
            case GPS_NETWORK:
                return startPlatformUpdates(MapsEngine.getAppContext(), LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER);
            default:
                return false;
        }
    }

    @Override
    public void stop() {
        stopPlatformUpdates();
    }
}
