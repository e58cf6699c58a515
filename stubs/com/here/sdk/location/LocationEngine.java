// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.here.sdk.core.GeoCoordinates;
import com.here.sdk.core.Location;
import com.here.sdk.core.LocationListener;
import com.here.sdk.core.engine.SDKNativeEngine;
import com.here.sdk.core.errors.InstantiationErrorException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's position source: once started it takes the fixes of the platform LocationManager
 * (GPS and network providers) and hands them, converted, to the added listeners.
 */
public final class LocationEngine {
    private final Context context;
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<LocationStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final android.location.LocationListener platformListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {
            deliver(convert(location));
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
    private Location lastKnownLocation;
    private boolean started;

    public LocationEngine() throws InstantiationErrorException {
        context = SDKNativeEngine.requireSharedInstance().getContext();
    }

    public void addLocationListener(LocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeLocationListener(LocationListener listener) {
        listeners.remove(listener);
    }

    public void addLocationStatusListener(LocationStatusListener listener) {
        if (!statusListeners.contains(listener)) statusListeners.add(listener);
    }

    public void removeLocationStatusListener(LocationStatusListener listener) {
        statusListeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public Location getLastKnownLocation() {
        return lastKnownLocation;
    }

    /**
     * The app states that its own privacy notice tells about location use. The stand-in sends no
     * data anywhere, so there is no notice of its own to leave out.
     */
    public void confirmHEREPrivacyNoticeInclusion() {
    }

    public LocationEngineStatus start(LocationAccuracy accuracy) {
        if (started) return report(LocationEngineStatus.ALREADY_STARTED);
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return report(LocationEngineStatus.MISSING_PERMISSIONS);
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<LocationFeature> missing = new ArrayList<>();
        boolean any = false;
        long interval = accuracy == LocationAccuracy.NAVIGATION || accuracy == LocationAccuracy.SUB_METER_NAVIGATION ? 1000 : 5000;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            LocationFeature feature = provider.equals(LocationManager.GPS_PROVIDER) ? LocationFeature.GNSS : LocationFeature.NETWORK_POSITIONING;
            if (manager == null || !manager.getAllProviders().contains(provider)) {
                missing.add(feature);
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, interval, 0f, platformListener, Looper.getMainLooper());
                android.location.Location last = manager.getLastKnownLocation(provider);
                if (last != null && lastKnownLocation == null) lastKnownLocation = convert(last);
                any = true;
            } catch (SecurityException e) {
                missing.add(feature);
            }
        }
        if (!missing.isEmpty()) {
            for (LocationStatusListener l : statusListeners) l.onFeaturesNotAvailable(missing);
        }
        if (!any) return report(LocationEngineStatus.NOT_ALLOWED);
        started = true;
        return report(LocationEngineStatus.ENGINE_STARTED);
    }

    public void stop() {
        if (!started) return;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) manager.removeUpdates(platformListener);
        started = false;
        report(LocationEngineStatus.ENGINE_STOPPED);
    }

    private LocationEngineStatus report(LocationEngineStatus status) {
        for (LocationStatusListener l : statusListeners) l.onStatusChanged(status);
        return status;
    }

    private void deliver(Location location) {
        lastKnownLocation = location;
        for (LocationListener l : listeners) l.onLocationUpdated(location);
    }

    private static Location convert(android.location.Location fix) {
        Location location = new Location(fix.hasAltitude()
                ? new GeoCoordinates(fix.getLatitude(), fix.getLongitude(), fix.getAltitude())
                : new GeoCoordinates(fix.getLatitude(), fix.getLongitude()));
        // Only position, altitude, bearing, speed, horizontal accuracy and time are copied from
        // the platform fix. Other fields of the SDK's Location, such as the vertical, bearing and
        // speed accuracies, stay unset here even when the platform fix carries them.
        if (fix.hasBearing()) location.bearingInDegrees = (double) fix.getBearing();
        if (fix.hasSpeed()) location.speedInMetersPerSecond = (double) fix.getSpeed();
        if (fix.hasAccuracy()) location.horizontalAccuracyInMeters = (double) fix.getAccuracy();
        location.time = new Date(fix.getTime());
        return location;
    }
}
