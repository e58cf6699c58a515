/*
 * Collects device positions from the GPS, passive and fused providers and turns them into a single
 * best current location with a computed speed in mph. A single instance is built once from the
 * application context, and its listeners receive fixes on the main looper only after
 * startLocationUpdates registers them. Fixes with accuracy at or below 30 m are buffered in a list
 * that getCurLocation drains, are kept three at a time for geofencing, and are pushed to
 * observers. Static helpers check location permissions and settings and prompt the user to turn
 * location on.
 */
package com.velteza.alvevik.utils.location;

import android.location.LocationListener;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.geofence.GeofenceProcessor;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.LocationTrackingUtils;
import com.velteza.alvevik.utils.MyLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class VLLocationManager {
    
    /**
     * Stays null until createInstance runs, so getInstance callers must handle null.
     */
    private static VLLocationManager instance = null;
    private static final String TAG = VLLocationManager.class.getSimpleName();
    private final LocationManager locationManager;
    /**
     * Public and mutable; hasReachedMaxTimeInTheSameLocation multiplies it by the count of polls
     * that found no fresh fix.
     */
    public static long locationTrackingPeriodInMs = LocationTrackingUtils.defaultLocationTrackingPeriodInMiliseconds;
    /**
     * Fixes waiting to be picked by getLastBestLocation. It is cleared only when a caller passes
     * purgeProcessedLocations as true.
     */
    private final List<Location> lastReceivedLocationList = Collections.synchronizedList(new ArrayList<Location>());
    private final List<Location> lastReceivedLocationListForGeofence = Collections.synchronizedList(new ArrayList<Location>());
    private final LocationListener gpsListener;
    private final LocationListener passiveListener;
    private final LocationListener fusedProviderListener;
    /**
     * Held apart from the main list and appended to it at the next getLastBestLocation call, then
     * reset to null there.
     */
    private Location lastReceivedPassiveLocation;
    /**
     * Compared by reference in getCurLocation, so returning the same Location object twice does
     * not overwrite lastComputedSpeed.
     */
    private Location previousReceivedLocation;
    private final Set<LocationObserver> locationObservers = new HashSet<>();
    private long minimumTimeBetweenLocationUpdates = LocationTrackingUtils.standardMinimumTimeBetweenLocationUpdatesInMiliseconds;
    /**
     * Replaced in the constructor by setMinimumTimeAndDistanceBetweenLocationUpdates before any
     * registration uses it.
     */
    private long minimumDistanceBetweenLocationUpdatesInMeters = 1;
    private static final int MINIMUM_DISPLAYABLE_SPEED = 1;
    private double lastComputedSpeed = 0;
    private int nbBestLocationNotFound = 0;

    public static boolean isGPSServiceEnabled() {
        try {
            // Any mode other than off counts as enabled, including battery-saving modes with no
            // GPS; a missing setting counts as disabled.
            return Settings.Secure.getInt(RouteForMeApplication.getInstance().getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException exc) {
            exc.printStackTrace();
            return false;
        }
    }

    public static void showLocationPromptIfNeeded(final Activity activity, final Runnable runnable) {
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Asks Play services whether the current settings can satisfy a high-accuracy request.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        Task<LocationSettingsResponse> result = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build());
        result.addOnCompleteListener(task -> {
            try {
                LocationSettingsResponse response = task.getResult(ApiException.class);
                runnable.run();
            } catch (ApiException exception) {
                // Evaluated for any ApiException, so getCurLocation runs here and also updates the
                // stored previous location and speed as a side effect.
                boolean isCurrentLocationAvailable = VLLocationManager.getInstance() != null && VLLocationManager.getInstance().getCurLocation() != null;
                if (exception.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        ResolvableApiException resolvable = (ResolvableApiException) exception;
                        // Shows the system dialog; its outcome comes back to the activity's
                        // onActivityResult with request code 100, and the runnable is not run on
                        // this path.
                        resolvable.startResolutionForResult(activity, 100);
                    } catch (IntentSender.SendIntentException  | ClassCastException e) {
                        // If the dialog cannot be launched, this broadcast is sent in place of an
                        // activity result.
                        activity.sendBroadcast(new Intent("com.velteza.alvevik.utils.ACTION_GPS_DIALOG_RESULT"));
                    }
                } else if (isCurrentLocationAvailable) {
                    runnable.run();
                }
            }
        });
    }

    private VLLocationManager(Context context) {
        // Runs on a separate thread, so the values read on the next line are whatever
        // LocationTrackingUtils holds at that moment.
        setLocationTrackingParametersAsync();
        setMinimumTimeAndDistanceBetweenLocationUpdates(false);

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Listeners are only created here; no updates arrive until startLocationUpdates registers
        // them.
        gpsListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Unlike the other two listeners, geofence checking and the map broadcast below
                // also run for fixes less accurate than 30 m.
                if (location.getAccuracy() <= 30.0F) {
                    lastReceivedLocationList.add(location);
                    addLocationToGeofenceList(location);
                    notifyObserversForLocationUpdate(location);
                }
                if (GeofenceProcessor.getInstance().isGeofenceCheckingEnabled()) {
                    GeofenceProcessor.getInstance().checkForGeofenceEvent(location, location.getSpeed());
                }
                centerLocationOnMapBroadcast(location);
            }
        };
        // Passive fixes never reach observers or the main list directly; only the latest one is
        // kept for getLastBestLocation.
        passiveListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location.getAccuracy() <= 30.0F) {
                    addLocationToGeofenceList(location);
                    lastReceivedPassiveLocation = location;
                    if (GeofenceProcessor.getInstance().isGeofenceCheckingEnabled()) {
                        GeofenceProcessor.getInstance().checkForGeofenceEvent(location, location.getSpeed());
                    }
                    centerLocationOnMapBroadcast(location);
                }
            }
        };
        fusedProviderListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location.getAccuracy() <= 30.0F) {
                    lastReceivedLocationList.add(location);
                    addLocationToGeofenceList(location);
                    notifyObserversForLocationUpdate(location);
                    if (GeofenceProcessor.getInstance().isGeofenceCheckingEnabled()) {
                        GeofenceProcessor.getInstance().checkForGeofenceEvent(location, location.getSpeed());
                    }
                    centerLocationOnMapBroadcast(location);
                }
            }
        };
    }

    private void addLocationToGeofenceList(Location location) {
        if (lastReceivedLocationListForGeofence != null) {
            // Keeps a sliding window of the three newest fixes: a fourth arrival drops index 0,
            // the oldest.
            if (lastReceivedLocationListForGeofence.size() >= 3) {
                // remove the oldest
                lastReceivedLocationListForGeofence.remove(0);
            }
            // add the newest
            lastReceivedLocationListForGeofence.add(location);
        }
    }

    private static void centerLocationOnMapBroadcast(Location location) {
        Intent centerLocationOnMapIntent = new Intent("com.velteza.alvevik.ui.fragments.MapFragment.KEEP_CURRENT_LOCATION_CENTERED");
        // Setting the package restricts delivery to receivers inside this app.
        centerLocationOnMapIntent.setPackage(RouteForMeApplication.getInstance().getPackageName());
        centerLocationOnMapIntent.putExtra("CURRENT_LAT", location.getLatitude());
        centerLocationOnMapIntent.putExtra("CURRENT_LNG", location.getLongitude());
        RouteForMeApplication.getInstance().sendBroadcast(centerLocationOnMapIntent);
    }
    
    public static boolean checkForegroundLocationPermission(Activity activity) {
        // Both fine and coarse must be granted; granting only coarse returns false.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkLocationPermission(Activity activity) {
        return checkForegroundLocationPermission(activity);
    }

    public static void createInstance(Context context) {
        // Later calls are ignored, so the first context's application context is kept for the life
        // of the process.
        if (instance == null) {
            instance = new VLLocationManager(context.getApplicationContext());
        }
    }
    
    public static double getDistanceBetweenLocations(Location firstLocation, Location secondLocation) {
        // Returns meters; a null argument gives 0.0 and not an error.
        return ((firstLocation != null) && (secondLocation != null)) ? firstLocation.distanceTo(secondLocation) : 0.0;
    }

    public static VLLocationManager getInstance() {
        return instance;
    }

    /**
     * Picks the most accurate buffered fix, falling back to the providers' last known location,
     * and with purgeProcessedLocations set also counts misses and empties the buffer.
     */
    private Location getLastBestLocation(boolean purgeProcessedLocations) {
        if (lastReceivedPassiveLocation != null) {
            // Added even when nothing is purged, so the same passive fix can remain in the list
            // across calls.
            lastReceivedLocationList.add(lastReceivedPassiveLocation);
        }
        Location bestLocation = null;
        double maxAccuracy = 30.0;
        synchronized (lastReceivedLocationList) {
            for (Location l: lastReceivedLocationList) {
                // Uses at-or-below, so among fixes of equal accuracy the later one in the list
                // wins.
                if ((l != null) && (l.getAccuracy() <= maxAccuracy)) {
                    maxAccuracy = l.getAccuracy();
                    bestLocation = l;
                    nbBestLocationNotFound = 0;
                }
            }
        }
        // No buffered fix was within 30 m, so the system cache is consulted.
        if (bestLocation == null) {
            bestLocation = getLastKnownLocation();
            // Only purging calls count misses and may discard the fallback; a non-purging call
            // returns the fallback as is.
            if (purgeProcessedLocations) {
                nbBestLocationNotFound++;
                // A stale fallback is accepted once the device has apparently stayed put long
                // enough, or when it is itself within 30 m; otherwise null is returned and the
                // miss count keeps rising.
                if ((bestLocation != null) && hasReachedMaxTimeInTheSameLocation() ||
                        (bestLocation != null) && (bestLocation.getAccuracy() <= 30.0F)) {
                    nbBestLocationNotFound = 0;
                } else {
                    bestLocation = null;
                }
            }
        }
        lastReceivedPassiveLocation = null;
        if (purgeProcessedLocations) {
            lastReceivedLocationList.clear();
        }
        return bestLocation;
    }

    private Location getLastKnownLocation() {
        Location bestLocation = null;
        // Only cached fixes better than 500 m are considered, and the least inaccurate across
        // enabled providers wins; null if none qualify.
        float minAccuracy = 500.0F;
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            Location l = locationManager.getLastKnownLocation(provider);
            if ((l != null) && (l.getAccuracy() < minAccuracy)) {
                minAccuracy = l.getAccuracy();
                bestLocation = l;
            }
        }
        return bestLocation;
    }

    public static double getSpeedBetweenLocations(Location firstLocation, Location secondLocation) {
        double calculatedSpeed = 0;
        if ((firstLocation != null) && (secondLocation != null)) {
            double distanceM = getDistanceBetweenLocations(firstLocation, secondLocation);// m
            // The millisecond difference is divided as a double, so fractions of a second are
            // kept; fixes with the same timestamp give 0 and return 0 here.
            double timeS = (secondLocation.getTime() - firstLocation.getTime()) / 1000.0;// s
            if (timeS == 0) {
                return 0;
            }
            // For example 100 m over 10 s is 10 m/s, 36 km/h, 22.36936 mph, which rounds below to
            // 22.369.
            calculatedSpeed = (distanceM / timeS) * 3.6 * 0.621371192; // mph
            // Also zeroes negative values that occur when the second fix is older than the first.
            if (calculatedSpeed < MINIMUM_DISPLAYABLE_SPEED) {
                calculatedSpeed = 0;
            }
            // Rounds half up to three decimals.
            return new BigDecimal(calculatedSpeed).setScale(3, RoundingMode.HALF_UP).doubleValue();
        } else {
            MyLog.info(TAG, "No first or second location => speed = 0");
            return 0;
        }
    }

    /**
     * With a period of 60000 ms and a maximum of 300000 ms, a count of 4 gives 5 × 60000 = 300000,
     * which meets the limit.
     */
    private boolean hasReachedMaxTimeInTheSameLocation() {
        return (((nbBestLocationNotFound + 1) * locationTrackingPeriodInMs) >=
                LocationTrackingUtils.maxTimeInTheSameLocation);
    }

    private void notifyObserversForLocationUpdate(Location location) {
        // Observers must not add or remove observers from inside onLocationUpdated, since changing
        // the HashSet during iteration makes the iterator throw ConcurrentModificationException.
        Iterator<LocationObserver> iterator = locationObservers.iterator();
        while (iterator.hasNext()) {
            iterator.next().onLocationUpdated(location);
        }
    }

    private void setLocationTrackingParametersAsync() {
        new Thread(() -> LocationTrackingUtils.setLocationTrackingParameters(AccountUtils.getMemberType())).start();
    }

    public void addObserver(LocationObserver locationObserver) {
        // Being a set, adding the same observer twice still notifies it once.
        locationObservers.add(locationObserver);
    }

    /**
     * In mph, updated only when getCurLocation returns a different Location object than the
     * previous call.
     */
    public double getLastComputedSpeed() {
        return lastComputedSpeed;
    }

    @SuppressLint("MissingPermission")
    public Location getCurLocation() {
        return getCurLocation(false);
    }

    public List<Location> getLastReceivedListForGeofence() {
        // Returns the live synchronized list, so callers iterating it should synchronize on it.
        return lastReceivedLocationListForGeofence;
    }

    @SuppressLint("MissingPermission")
    public Location getCurLocation(boolean purgeProcessedLocations) {
        Location currentLocation = getLastBestLocation(purgeProcessedLocations);
        // Identity comparison: a repeated object would compute 0 from zero distance and zero time,
        // so the stored speed is kept.
        boolean shouldCalculateSpeed = (currentLocation != previousReceivedLocation);
        if (currentLocation != null) {
            double calculatedSpeed = getSpeedBetweenLocations(previousReceivedLocation, currentLocation);
            if (shouldCalculateSpeed) {
                lastComputedSpeed = calculatedSpeed;
            }
            // The speed is written into the location's own extras, so readers of the returned
            // Location can get it under calculated_speed.
            Bundle extras = currentLocation.getExtras();
            if (extras == null) {
                extras = new Bundle();
            }
            try {
                extras.putDouble("calculated_speed", calculatedSpeed);
            } catch (Exception exc) {
            }
            currentLocation.setExtras(extras);
        }
        // Also stored when null, so the next non-null fix gets speed 0 because there is nothing to
        // compare against.
        previousReceivedLocation = currentLocation;
        return currentLocation;
    }

    @SuppressLint("MissingPermission")
    public void refreshLocationUpdates() {
        // Start runs only if stopping succeeded, and it re-registers with the current minimum time
        // and distance.
        stopLocationUpdates(() -> startLocationUpdates(() -> {}));
    }

    public void removeObserver(LocationObserver locationObserver) {
        locationObservers.remove(locationObserver);
    }

    @SuppressLint("MissingPermission")
    public void setMinimumTimeAndDistanceBetweenLocationUpdates(boolean hasBeenNotMovingForALongTime) {
        // New values take effect only at the next startLocationUpdates or refreshLocationUpdates,
        // since registration captures them.
        minimumTimeBetweenLocationUpdates = (hasBeenNotMovingForALongTime) ?
                LocationTrackingUtils.minimumTimeBetweenLocationUpdatesWhenStayingInMiliseconds :
                LocationTrackingUtils.standardMinimumTimeBetweenLocationUpdatesInMiliseconds;
        if (AccountUtils.isPathColorShadingEnabled()) {
            // Overrides only the time; the distance still follows the moving or staying choice.
            minimumTimeBetweenLocationUpdates = 2000;// 2s
        }
        minimumDistanceBetweenLocationUpdatesInMeters = (hasBeenNotMovingForALongTime) ?
                LocationTrackingUtils.minimumDistanceBetweenLocationUpdatesInMetersWhenStaying :
                LocationTrackingUtils.minimumDistanceBetweenLocationUpdatesInMetersWhenMoving;
    }

    @SuppressLint("MissingPermission")
    public void startLocationUpdates(Runnable onSuccess) {
        try {
            if (locationManager != null) {
                // All providers are listed, not just enabled ones, so disabled providers are
                // registered too.
                List<String> providers = locationManager.getAllProviders();
                if ((providers != null) && providers.contains(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTimeBetweenLocationUpdates, minimumDistanceBetweenLocationUpdatesInMeters, gpsListener, Looper.getMainLooper());
                }
                if ((providers != null) && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, minimumTimeBetweenLocationUpdates, minimumDistanceBetweenLocationUpdatesInMeters, passiveListener, Looper.getMainLooper());
                }
                if ((providers != null) && providers.contains(LocationManager.FUSED_PROVIDER)) {
                    // The fused provider constant and its registration are used only on API level
                    // 31 and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        locationManager.requestLocationUpdates(LocationManager.FUSED_PROVIDER, minimumTimeBetweenLocationUpdates, minimumDistanceBetweenLocationUpdatesInMeters, fusedProviderListener, Looper.getMainLooper());
                    }
                }
                // Skipped when any registration throws, for example when location permission is
                // missing, because the exception is swallowed; onSuccess is also never run when
                // locationManager is null.
                onSuccess.run();
            }
        } catch (Exception exc) {
        }
    }

    public void stopLocationUpdates(Runnable onSuccess) {
        if (locationManager != null) {
            try {
                List<String> providers = locationManager.getAllProviders();
                if ((providers != null) && providers.contains(LocationManager.GPS_PROVIDER)) {
                    // Each removal mirrors a registration in startLocationUpdates, keyed by the
                    // same provider and SDK checks.
                    locationManager.removeUpdates(gpsListener);
                }
                if ((providers != null) && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                    locationManager.removeUpdates(passiveListener);
                }
                if ((providers != null) && providers.contains(LocationManager.FUSED_PROVIDER)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        locationManager.removeUpdates(fusedProviderListener);
                    }
                }
                // As with starting, a thrown exception skips onSuccess silently, so
                // refreshLocationUpdates then does not restart.
                onSuccess.run();
            } catch (Exception exc) {
            }
        }
    }
    
}
