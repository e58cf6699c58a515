/*
 * Keeps the latest fix from each of the GPS, network and passive providers and hands out the best
 * one with a speed attached. createInstance must run once before getInstance returns anything but
 * null. startLocationUpdates registers three listeners on the main looper, and each one overwrites
 * its own cached fix. getCurLocation picks a cached fix through getLastBestLocation and compares
 * it with the fix returned by the previous call to derive a speed in mph.
 * setMinimumTimeAndDistanceBetweenLocationUpdates retunes the intervals and registers again.
 * Static helpers check permissions, the system location switch and the Play services location
 * settings.
 */
package com.velteza.alvevik.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.velteza.alvevik.application.RouteForMeApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class VLLocationManager {
    private static final String TAG = VLLocationManager.class.getSimpleName();
    /**
     * Speeds below this many mph are reported as 0 by getSpeedBetweenLocations.
     */
    private static final int MINIMUM_DISPLAYABLE_SPEED = 1;
    /**
     * Set only by createInstance, and null until that runs.
     */
    private static VLLocationManager instance = null;
    private final LocationManager locationManager;
    /**
     * Only the fix matters here; the provider state callbacks are ignored.
     */
    private LocationListener gpsListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location aLocation) {
            Log.d(TAG, "New gps location received: lat=" + aLocation.getLatitude() + "; lng=" + aLocation.getLongitude());
            // Replaces the cached GPS fix, which getLastBestLocation prefers whenever the GPS
            // provider is enabled.
            lastReceivedGpsLocation = aLocation;
        }

        @Override
        public void onProviderDisabled(String provider) {
            // ignore this;
        }

        @Override
        public void onProviderEnabled(String provider) {
            // ignore this;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // ignore this;
        }
    };

    private LocationListener networkListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Second choice in getLastBestLocation, used when GPS is disabled or has not sent a
            // fix yet.
            lastReceivedNetworkLocation = location;
        }

        @Override
        public void onProviderDisabled(String provider) {
            // ignore this;
        }

        @Override
        public void onProviderEnabled(String provider) {
            // ignore this;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // ignore this;
        }
    };

    private LocationListener passiveListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Last choice among the cached fixes.
            lastReceivedPassiveLocation = location;
        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    };
    /**
     * Each field stays null until its listener first fires, and it is only ever overwritten, never
     * cleared, including by stopLocationUpdates.
     */
    private Location lastReceivedGpsLocation;
    private Location lastReceivedNetworkLocation;
    private Location lastReceivedPassiveLocation;
    /**
     * Interval in ms passed to requestLocationUpdates for all three providers.
     */
    private long minimumTimeBetweenLocationUpdates = LocationTrackingUtils.standardMinimumTimeBetweenLocationUpdatesInMiliseconds;
    private long minimumDistnaceBetweenLocationUpdatesInMeters = 1;
    private Location lastReceivedLocation;
    /**
     * Fix returned by the previous getCurLocation call; the next speed is measured from it.
     */
    private Location previousLocation;
    /**
     * Speed in mph of the most recent distinct fix; kept unchanged when getCurLocation returns the
     * same object again.
     */
    private double lastComputedSpeed = 0;

    /**
     * Private so that only createInstance builds the single instance.
     */
    private VLLocationManager(Context aContext) {
        locationManager = (LocationManager) aContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public static boolean checkForegroundLocationPermission(Activity activity) {
        // Both fine and coarse location permissions have to be granted
        return ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED

                && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Same check as checkForegroundLocationPermission, but above API level Q (29)
     * ACCESS_BACKGROUND_LOCATION must also be granted.
     */
    public static boolean checkLocationPermission(Activity activity) {
        boolean hasLocation =
                ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED

                        && ContextCompat.checkSelfPermission(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;

        //--Checks if OS version is 30 or above
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return hasLocation
                    && ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            return hasLocation;
        }
    }

    /**
     * Later calls are ignored even with another context, so the LocationManager from the first
     * context is kept.
     */
    public static void createInstance(Context aContext) {
        if (instance == null) {
            instance = new VLLocationManager(aContext);
        }
    }

    /**
     * Straight-line distance in meters from Location.distanceTo; 0 when either location is null.
     */
    public static double getDistanceBetweenLocations(Location location1, Location location2) {
        double result = 0;

        if (location1 != null && location2 != null) {
            result = location1.distanceTo(location2);
        }

        return result;
    }

    /**
     * Returns null until createInstance has been called.
     */
    public static VLLocationManager getInstance() {
        return instance;
    }

    /**
     * Takes the cached fixes in a fixed priority of GPS, network, then passive, accepting a
     * provider only if it is enabled and has delivered a fix; accuracy and age are not compared.
     * If none qualifies, it falls back to the system's last known fix from the best enabled
     * provider for fine accuracy, and that fix can itself be null.
     */
    private Location getLastBestLocation() {
        Location bestResult = null;
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && lastReceivedGpsLocation != null) {
            bestResult = lastReceivedGpsLocation;
        } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && lastReceivedNetworkLocation != null) {
            bestResult = lastReceivedNetworkLocation;
        } else if (locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER) && lastReceivedPassiveLocation != null){
            bestResult = lastReceivedPassiveLocation;
        }


        if (bestResult == null) {
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);

            final String bestProvider = locationManager.getBestProvider(criteria, true);

            MyLog.info(TAG, "Current best provider = " + bestProvider);

            // With no enabled provider there is no fallback, so the result stays null.
            if (bestProvider != null) {
                bestResult = locationManager.getLastKnownLocation(bestProvider);
            }
        }

        return bestResult;
    }

    /**
     * Gives the speed from location1 to location2 in mph, rounded to 3 decimals. It returns 0 when
     * either location is null or when the speed is under MINIMUM_DISPLAYABLE_SPEED.
     */
    public static double getSpeedBetweenLocations(Location location1, Location location2) {
        double result = 0;
        if (location1 != null && location2 != null) {
            final double distance = getDistanceBetweenLocations(location1, location2);
            // The gap is converted to fractional seconds. Fixes with the same timestamp give 0
            // and a speed of 0.
            final double time = (location2.getTime() - location1.getTime()) / 1000.0;

            if (time == 0) {
                return 0;
            }

            // m/s times 3.6 gives km/h, and times 0.621371192 gives mph. Example: 100 m over 10 s
            // is 10 m/s, which is 36 km/h or 22.369362912 mph, and that rounds to 22.369.
            result = ((distance / time) * 3.6) * 0.621371192;
            // Example: 0.5 mph becomes 0. A location2 older than location1 gives a negative speed,
            // which is also below 1 and so becomes 0.
            result = result < MINIMUM_DISPLAYABLE_SPEED ? 0 : result;

            // new BigDecimal(double) holds the exact binary value, which is then rounded HALF_UP
            // to 3 places and turned back into a double.
            BigDecimal bd = new BigDecimal(result);
            bd = bd.setScale(3, RoundingMode.HALF_UP);

            return bd.doubleValue();
        } else {
            MyLog.info(TAG, "No first or second location => speed = 0");
        }
        return result;
    }

    /**
     * True when the system location switch is on in any mode, not just GPS. Before KitKat it is
     * true when any provider is allowed at all.
     */
    public static boolean isGPSServiceEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int gpsStatus;
            try {
                gpsStatus = Settings.Secure.getInt(RouteForMeApplication.getInstance().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                // A missing setting counts as location off.
                return false;
            }
            return gpsStatus != android.provider.Settings.Secure.LOCATION_MODE_OFF;
        } else {
            final String gpsStatus = Settings.Secure.getString(RouteForMeApplication.getInstance().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(gpsStatus);
        }
    }

    /**
     * Asks Play services whether the device settings satisfy a high-accuracy request. If they do,
     * the callback runs. If the user can fix them, the system dialog opens and the callback does
     * not run. For any other failure, the callback runs only when a best location is already
     * cached.
     */
    public static void showLocationPromptIfNeeded(Activity activity, Runnable showLocationPrompt){

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(activity);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnCompleteListener(response -> {
            try {
                // getResult throws ApiException when the settings are not satisfied; the response
                // itself is not used.
                LocationSettingsResponse result = response.getResult(ApiException.class);
                showLocationPrompt.run();
            } catch (ApiException exception) {
                // False when createInstance has not run, because getInstance is then null.
                boolean hasLastLocation = VLLocationManager.getInstance() != null && VLLocationManager.getInstance().getLastBestLocation() != null;
                switch (exception.getStatusCode()) {
                    case CommonStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            ResolvableApiException resolvable = (ResolvableApiException) exception;
                            // The result comes back to the activity's onActivityResult with
                            // request code 100, and the activity must handle it there to react to
                            // the user's choice.
                            resolvable.startResolutionForResult(activity, 100);
                        } catch (IntentSender.SendIntentException | ClassCastException e) {
                            Log.d(TAG, "Error while showing user the location prompt dialog");
                        }
                        break;
                    default:
                        if (hasLastLocation) {
                            showLocationPrompt.run();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Returns the best current fix and stores the speed since the previous call in its extras
     * under "calculated_speed". This changes the cached Location object itself. Example: the
     * previous call returned fix A, and this call gets fix B, 200 m away and 20 s later; B then
     * gets 22.369 mph, and so does lastComputedSpeed.
     */
    public Location getCurLocation() {
        lastReceivedLocation = getLastBestLocation();
        // Reference comparison: a listener delivers each new fix as a new object, so the same
        // object means no new fix since the last call.
        final boolean isNewLocation = lastReceivedLocation != previousLocation;
        if (lastReceivedLocation != null) {
            // On the first call previousLocation is null, so the speed is 0. For a repeated fix,
            // distance and time are both 0, so the speed is also 0.
            final double speed = getSpeedBetweenLocations(previousLocation, lastReceivedLocation);
            if (isNewLocation) {
                // Only a distinct fix updates lastComputedSpeed, so a repeated fix does not reset
                // it to 0.
                lastComputedSpeed = speed;
            }
            // getExtras can be null, so a fresh Bundle is made and attached with setExtras.
            Bundle bundle = lastReceivedLocation.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }

            try {
                bundle.putDouble("calculated_speed", speed);
            } catch (Exception e) {
                Log.w(TAG, "Speed couldn't be inserted");
            }

            lastReceivedLocation.setExtras(bundle);
        }

        // Updated even when the result is null, so the first fix after a call with no fix gets
        // speed 0.
        previousLocation = lastReceivedLocation;
        return lastReceivedLocation;
    }


    public double getLastComputedSpeed() {
        return lastComputedSpeed;
    }

    /**
     * When staying in place, both values come from fixed constants and aTimeInMiliseconds is
     * ignored. When moving, the interval is a third of the requested time but never below the
     * lowest minimum; for example, 30000 ms gives 10000 ms unless that floor is higher.
     */
    public void setMinimumTimeAndDistanceBetweenLocationUpdates(long aTimeInMiliseconds, boolean aShouldBeStayingInPlace) {

        minimumTimeBetweenLocationUpdates = aShouldBeStayingInPlace ? LocationTrackingUtils.minimumTimeBetweenLocationUpdatesWhenStayingInMiliseconds :
                Math.max((aTimeInMiliseconds / 3), LocationTrackingUtils.lowestMinimumTimeBetweenLocationUpdatesInMuliseconds);

        minimumDistnaceBetweenLocationUpdatesInMeters = aShouldBeStayingInPlace ? LocationTrackingUtils.minimumDistanceBetweenLocationUpdatesInMetersWhenStaying :
                LocationTrackingUtils.minimumDistanceBetweenLocationUpdatesInMetersWhenMoving;

        Log.d(TAG, "Minimum time and distance modified to " + minimumTimeBetweenLocationUpdates + "ms / " + minimumDistnaceBetweenLocationUpdatesInMeters + "m");

        // Requesting updates again with the same listener replaces its earlier request, so the new
        // values apply without stopping first.
        startLocationUpdates();
    }

    /**
     * Registers a listener for each provider the device has, whether or not it is enabled, and
     * delivers callbacks on the main thread. Any exception, such as a SecurityException when
     * permission is missing, is logged and swallowed. Because the whole block sits in one try,
     * providers after the failing one are left unregistered.
     */
    public void startLocationUpdates() {
        Log.i(TAG, "Starting location updates ...");

        try {
            if (locationManager != null) {

                List<String> providers = locationManager.getAllProviders();

                if (providers != null && providers.contains(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTimeBetweenLocationUpdates, minimumDistnaceBetweenLocationUpdatesInMeters, gpsListener, Looper.getMainLooper());
                }
                if (providers != null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minimumTimeBetweenLocationUpdates, minimumDistnaceBetweenLocationUpdatesInMeters, networkListener, Looper.getMainLooper());
                }
                if (providers != null && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, minimumTimeBetweenLocationUpdates, minimumDistnaceBetweenLocationUpdatesInMeters, passiveListener, Looper.getMainLooper());
                }
            }
        } catch (Exception exception) {
            Log.w(TAG, "Start location updates:", exception);
        }
    }

    /**
     * Removes the listeners but keeps the cached fixes, so getCurLocation can still return them
     * afterwards.
     */
    public void stopLocationUpdates() {
        Log.i(TAG, "Stopping location updates");
        if (locationManager != null) {
            List<String> providers = locationManager.getAllProviders();

            if (providers != null && providers.contains(LocationManager.GPS_PROVIDER)) {
                locationManager.removeUpdates(gpsListener);
            }
            if (providers != null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationManager.removeUpdates(networkListener);
            }
            if (providers != null && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                locationManager.removeUpdates(passiveListener);
            }

        }
    }
}
