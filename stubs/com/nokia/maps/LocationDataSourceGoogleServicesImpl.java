// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.nokia.maps;

import android.content.Context;
import android.location.LocationManager;

import com.here.android.mpa.common.LocationDataSourceGoogleServices;
import com.here.android.mpa.common.PositioningManager;

/** Positions from the platform's fused provider, falling back to GPS where it has none. */
public final class LocationDataSourceGoogleServicesImpl extends LocationDataSourceGoogleServices {
    private final Context context;

    public LocationDataSourceGoogleServicesImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean start(PositioningManager.LocationMethod method) {
        if (context == null || method == PositioningManager.LocationMethod.NONE) return false;
        return startPlatformUpdates(context, LocationManager.FUSED_PROVIDER, LocationManager.GPS_PROVIDER);
    }

    @Override
    public void stop() {
        stopPlatformUpdates();
    }
}
