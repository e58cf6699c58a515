// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.common;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.Date;

/**
 * Where the positioning manager gets its positions from. A source reports each fix through
 * report(); platform sources use the helpers that listen to the platform LocationManager.
 */
public abstract class LocationDataSource {
    /** Receives what a source reports (the positioning manager). */
    public interface Listener {
        void onPositionUpdated(PositioningManager.LocationMethod method, GeoPosition position);
    }

    private Listener listener;
    private Context platformContext;
    private final android.location.LocationListener platformListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location fix) {
            GeoCoordinate c = fix.hasAltitude()
                    ? new GeoCoordinate(fix.getLatitude(), fix.getLongitude(), fix.getAltitude())
                    : new GeoCoordinate(fix.getLatitude(), fix.getLongitude());
            report(LocationManager.NETWORK_PROVIDER.equals(fix.getProvider())
                            ? PositioningManager.LocationMethod.NETWORK : PositioningManager.LocationMethod.GPS,
                    new GeoPosition(c, fix.hasBearing() ? fix.getBearing() : GeoPosition.UNKNOWN,
                            fix.hasSpeed() ? fix.getSpeed() : GeoPosition.UNKNOWN, new Date(fix.getTime())));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public abstract boolean start(PositioningManager.LocationMethod method);

    public abstract void stop();

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    protected final void report(PositioningManager.LocationMethod method, GeoPosition position) {
        if (listener != null) listener.onPositionUpdated(method, position);
    }

    /** Listens to the first of the providers the platform has; false without one or without permission. */
    protected final boolean startPlatformUpdates(Context context, String... providers) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return false;
        for (String provider : providers) {
            if (!manager.getAllProviders().contains(provider)) continue;
            try {
                manager.requestLocationUpdates(provider, 1000L, 0f, platformListener, Looper.getMainLooper());
                platformContext = context;
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
        return false;
    }

    protected final void stopPlatformUpdates() {
        if (platformContext == null) return;
        LocationManager manager = (LocationManager) platformContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(platformListener);
        platformContext = null;
    }
}
