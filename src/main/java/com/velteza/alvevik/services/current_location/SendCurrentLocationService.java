package com.velteza.alvevik.services.current_location;

import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.broadcast_receivers.AlarmReceiver;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.geofence.GeofenceProcessor;
import com.velteza.alvevik.services.BackgroundThreadJobService;
import com.velteza.alvevik.services.JobManager;
import com.velteza.alvevik.services.ServerMaintenanceCheckerService;
import com.velteza.alvevik.services.avoidancezone.AvoidanceZoneService;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.Formatters;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.LocationTrackingUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.utils.ToastUtil;
import com.velteza.alvevik.utils.UnitConversion;
import com.velteza.alvevik.utils.location.VLLocationManager;
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData;
import com.velteza.alvevik.ws.requesthandler.RequestHandler;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.work.Request;
import com.velteza.alvevik.ws.work.Work;

import tasks.TaskExecutor;

/**
 * Job service that, on each run, reads the latest fix and queues it locally unless it repeats the
 * last queued spot. It then sends only the oldest queued record, so the queue drains one record
 * per run.
 */
public class SendCurrentLocationService extends BackgroundThreadJobService {
    private static final String TAG = SendCurrentLocationService.class.getSimpleName();

    // Number of current location which are in the same range after which location will we send to the server (even if it is in the same place)
    private static final int NUMBER_OF_LOCATIONS_IN_SAME_PLACE_AFTER_WHICH_FORCE_SENDING_LOCATION = 4;


    /**
     * Set only in onCreate(), so getInstance() returns null until the service has been created
     * once.
     */
    private static SendCurrentLocationService instance;
    /**
     * Static and shared across runs. Once true, it stays true until a location is queued, which
     * clears it.
     */
    public static boolean forceSendLocation;
    /**
     * Counts consecutive skipped fixes. It is reset to 0 whenever a location is queued.
     */
    private static long numberOfLocationsReceivedInTheSamePlace = 0;
    /**
     * Consecutive send errors. Only resetCounterAndDeleteRecord() sets it back to 0.
     */
    private int counter;
    private static boolean isStaying;
    /**
     * -1 means not yet loaded from settings. getLocationTrackingPeriodInMs() loads and caches it.
     */
    private static int locationTrackingPeriodInMs = -1;

    private Location lastLocation;
    private long currentTableID;


    public static SendCurrentLocationService getInstance() {
        return instance;
    }

    /**
     * For example, 5 skipped fixes with a 60000 ms period give 300000 ms of staying time.
     */
    private long getUserStayingTimeInMs() {
        return numberOfLocationsReceivedInTheSamePlace * locationTrackingPeriodInMs;
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "Service created");

        // The singleton must exist before getInstance() is used here and in sendCurrentLocation().
        VLLocationManager.createInstance(this);
        final VLLocationManager locationManager = VLLocationManager.getInstance();
        locationManager.startLocationUpdates();

        super.onCreate();

        // Listens for completion of work ID 9, the same ID that onOkHandle and onErrorHandle react
        // to.
        LocalBroadcastManager.getInstance(this).registerReceiver(onWorkDoneReceiver, new IntentFilter(Work.workActionMap.get(9)));
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the updates started in onCreate().
        VLLocationManager.getInstance().stopLocationUpdates();

        Log.d(TAG, "Service destroyed");
    }

    /**
     * Sends current location to the server
     */
    private void sendCurrentLocation() {
        final VLLocationManager locationManager = VLLocationManager.getInstance();
        final Location currentLocation = locationManager.getCurLocation();
        final boolean currentLocationIsNotNull = currentLocation != null;

        // With no fix, nothing is queued or sent, and no alarm is set on this path.
        if (currentLocationIsNotNull) {

            float speed = currentLocation.getSpeed();
            // Geofence and avoidance checks run on every fix, including fixes that are not queued.
            checkForGeofenceEvent(currentLocation, speed);
            checkForAvoidanceZoneEvent(currentLocation);

            // lastLocation only advances when a fix is queued, so slow drift adds up until it
            // passes the minimum distance.
            double distance = VLLocationManager.getDistanceBetweenLocations(lastLocation, currentLocation);

            // The account setting can only turn forcing on here, never off.
            if (!forceSendLocation) {
                forceSendLocation = AccountUtils.shouldForceSendingAllLocations();
            }

            final boolean currentLocationIsInTheSamePlace = distance < LocationTrackingUtils.minimumDistanceBetweenLocations;
            // A fix is skipped only if all hold: not forced, within the minimum distance, and the
            // last queued fix had speed exactly 0. The first fix, with lastLocation null, is
            // therefore always queued.
            if (!forceSendLocation && currentLocationIsInTheSamePlace && lastLocation != null && lastLocation.getSpeed() == 0f) {
                // if this location is in the same range of coverage as previous one, then do not add it because it would not change anything
                numberOfLocationsReceivedInTheSamePlace++;

                // After NUMBER_OF_LOCATIONS_IN_SAME_PLACE_AFTER_WHICH_FORCE_SENDING_LOCATION locations in the same place, force sending the next location.
                // this will occur only for Business or Enterprise or Marketplace users.
                if (numberOfLocationsReceivedInTheSamePlace == NUMBER_OF_LOCATIONS_IN_SAME_PLACE_AFTER_WHICH_FORCE_SENDING_LOCATION
                        && AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan())
                    forceSendLocation = true;

                setUserAsStayingIfNecessary();

                showToastMessage("Current location is almost the same as previous => no location sent to the server", false);
            } else {
                // Cleared so the next fix goes through the same-place test again.
                forceSendLocation = false;
                setUserAsMovingIfNecessary();

                numberOfLocationsReceivedInTheSamePlace = 0;

                SendCurrentLocationRequestData currentLocationRequestData = constructLocationRequestData(currentLocation);

                DBAdapter dbAdapter = DBAdapter.getInstance(RouteForMeApplication.getInstance());
                // The fix joins the queue first. The send below takes the oldest record, which
                // need not be this one.
                dbAdapter.addLocationToTemp(currentLocationRequestData);

                lastLocation = currentLocation;
            }

            // verify if user is staying in the same place for too long
            isStaying = getUserStayingTimeInMs() >= LocationTrackingUtils.maxTimeInTheSameLocation;

            // check if there is internet connection. If not, then further do no sending of the locations
            if (!InternetUtils.isOnline()) {
                showToastMessage("No internet connection => no location can be sent from the queue", false);

                // Only this early exit reschedules. The maintenance exit below returns without
                // setting an alarm.
                setAlarm();

                return;
            }

            // If location service is down or read only, then don't send location further in any case
            if (ServerMaintenanceCheckerService.isTrackingServiceDown() || ServerMaintenanceCheckerService.isTrackingServiceUpButReadOnly()) {
                showToastMessage("Location service tracking is down or read only. no location can be sent", false);

                return;
            }

            // get first location from local queue
            SendCurrentLocationRequestData sendCurrentLocationRequestData = DBAdapter.getInstance(this).getFirstOfTempLocation();

            if (sendCurrentLocationRequestData == null) {
                showToastMessage("Location queue is empty => no location has to be sent", false);
            } else {
                // Kept so that resetCounterAndDeleteRecord() can delete this record after repeated
                // errors.
                currentTableID = sendCurrentLocationRequestData.getTableID();

                showToastMessage("Sending location to the server ...", false);

                RequestHandler.sendRequestAsync(new Request.SEND_CURRENT_LOCATION(sendCurrentLocationRequestData));
            }
        } else {
            showToastMessage("No current location => no location sent to the server", false);
        }
    }

    /**
     * Route ID and status stay null when there is no current route. Speed is converted from m/s to
     * mph, so 10 m/s gives about 22.4 mph.
     */
    private SendCurrentLocationRequestData constructLocationRequestData(Location currentLocation) {
        SendCurrentLocationRequestData currentLocationRequestData = new SendCurrentLocationRequestData();

        Route currentRoute = DataProvider.getInstance().getCurrentRoute();
        String currentRouteID = null;
        String currentRouteStatus = null;
        if (currentRoute != null) {
            currentRouteID = currentRoute.getRouteId();
            currentRouteStatus = currentRoute.getStatus();
        }

        currentLocationRequestData.setDevLat(currentLocation.getLatitude());
        currentLocationRequestData.setDevLon(currentLocation.getLongitude());
        currentLocationRequestData.setDevSpeed(UnitConversion.convertSpeedToMphFromMeterPerSec(currentLocation.getSpeed()));
        currentLocationRequestData.setDevCourse(currentLocation.getBearing());
        currentLocationRequestData.setRouteID(currentRouteID);
        currentLocationRequestData.setTimestamp(Formatters.getFormattedCurrentTime());
        currentLocationRequestData.setAccuracy(currentLocation.getAccuracy());
        currentLocationRequestData.setAltitude(currentLocation.getAltitude());
        // Records connectivity at capture time, which may differ from the time the record is sent.
        currentLocationRequestData.setOfflineMode(!InternetUtils.isOnline());
        currentLocationRequestData.setFakeLocation(currentLocation.isFromMockProvider());
        // Speed and bearing accuracy exist only from API 26 (O). On older devices these fields are
        // left unset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            currentLocationRequestData.setSpeedAccuracy(UnitConversion.convertSpeedToMphFromMeterPerSec(currentLocation.getSpeedAccuracyMetersPerSecond()));
            currentLocationRequestData.setBearingAccuracy(currentLocation.getBearingAccuracyDegrees());
        }
        currentLocationRequestData.setRouteStatus(currentRouteStatus);

        final Bundle extras = currentLocation.getExtras();
        // With no extras, calculated speed is never set. A missing key yields 0.
        if (extras != null) {
            currentLocationRequestData.setCalculatedSpeed(extras.getDouble("calculated_speed", 0));
        }

        return currentLocationRequestData;
    }

    /**
     * Sets an alarm for the next send current location job service.
     */
    final void setAlarm() {
        // This local shadows the static field and comes from the lazily loaded value.
        long locationTrackingPeriodInMs = getLocationTrackingPeriodInMs();

        final VLLocationManager locationManager = VLLocationManager.getInstance();
        locationManager.setMinimumTimeAndDistanceBetweenLocationUpdates(locationTrackingPeriodInMs, isStaying);

        AlarmReceiver.setAlarm(locationTrackingPeriodInMs, 0);
    }

    private static long getLocationTrackingPeriodInMs() {
        // Settings hold seconds, with a default of 60, giving 60000 ms. The value is cached, so
        // later settings changes arrive only through setLocationTrackingPeriod().
        if (locationTrackingPeriodInMs < 0) {
            Settings settings = new Settings(RouteForMeApplication.getInstance(), "settingsUserAccount");
            locationTrackingPeriodInMs = settings.getInt(
                    "keyUserAccountLocationTrackingPeriod", 60) * 1000;
        }

        return locationTrackingPeriodInMs;
    }

    /**
     * When the user has stayed in the same place for at least LocationTrackingUtils.maxTimeInTheSameLocation
     * and is not yet marked as staying, location updates are switched to staying mode.
     */
    private void setUserAsStayingIfNecessary() {
        long userStayingTimeInMs = getUserStayingTimeInMs();
        if (userStayingTimeInMs >= LocationTrackingUtils.maxTimeInTheSameLocation && !isStaying) {
            // Passes true because isStaying is false here. isStaying itself is only updated in
            // sendCurrentLocation() after this call.
            VLLocationManager.getInstance().setMinimumTimeAndDistanceBetweenLocationUpdates(getLocationTrackingPeriodInMs(), !isStaying);

            showToastMessage("User is staying ...", false);
        }
    }

    /**
     * When user started to move while staying, then set location measuring time to user specified (or default if none specified)
     */
    private void setUserAsMovingIfNecessary() {
        if (isStaying) {
            // Passes false, which switches updates back to the normal moving interval.
            VLLocationManager.getInstance().setMinimumTimeAndDistanceBetweenLocationUpdates(getLocationTrackingPeriodInMs(), !isStaying);

            showToastMessage("User started to move ...", false);
        }
    }

    @Override
    protected void onOkHandle(AbstractServerResponse response) {
        if (response.getWorkID() == 9) {
            // The job start runs in doInBackground, off the calling thread.
            TaskExecutor.execute(new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    JobManager.startDistributorsCurrentLocationUpdaterJobService(0);

                    return null;
                }
            }, new Void[0]);
        }
    }

    @Override
    protected void onErrorHandle(AbstractServerResponse response) {
        if (9 == response.getWorkID()) {
            // Errors count across runs. The fifth deletes the record last picked in
            // sendCurrentLocation() and resets the count.
            if (++counter >= 5) {
                resetCounterAndDeleteRecord();
            }

            if (ServerMaintenanceCheckerService.isTrackingServiceDown()) {
                ToastUtil.showServerMaintenanceToast(this, true, false);
            }

            // Every error for work 9 schedules the next attempt.
            setAlarm();
        }
    }

    @Override
    protected void performAction() {
        sendCurrentLocation();
    }

    final void resetCounterAndDeleteRecord() {
        counter = 0;
        DBAdapter.getInstance(this).removeTempLocationByID(currentTableID);
    }

    /**
     * Specifies time in seconds for how often current location should be sent to the server
     *
     * @param locationTrackingPeriodInSeconds time in seconds for how often current location should be sent to the server
     */
    public void setLocationTrackingPeriod(int locationTrackingPeriodInSeconds) {
        int newLocationTrackingPeriodInMs;
        // Zero or negative seconds fall back to the default. For example, 30 seconds gives 30000
        // ms.
        if (locationTrackingPeriodInSeconds > 0) {
            newLocationTrackingPeriodInMs = locationTrackingPeriodInSeconds * 1000;
        } else {
            newLocationTrackingPeriodInMs = LocationTrackingUtils.defaultLocationTrackingPeriodInMiliseconds;
        }

        // Compares against the static field, which is -1 before first load, so the first call
        // always reschedules.
        final boolean changeLocationTrackingPeriod = newLocationTrackingPeriodInMs != locationTrackingPeriodInMs;
        locationTrackingPeriodInMs = newLocationTrackingPeriodInMs;

        if (changeLocationTrackingPeriod) {
            // set alarm to send next current location after new tracking period
            setAlarm();
        }
    }

    /**
     * Checks if the current location appears in an area defined as a geofence
     *
     * @param currentLocation the current location
     * @param currentSpeed    the current speed
     */
    private void checkForGeofenceEvent(Location currentLocation, float currentSpeed) {
        // Only non-negative speeds up to and including the threshold trigger the geofence check.
        final float currentSpeedInKmph = currentSpeed * 3.6f;
        if (currentSpeed >= 0f && currentSpeedInKmph <= GeofenceProcessor.getInstance().getGeofenceSpeedThresholdInKmph()) {
            Log.d(GeofenceProcessor.TAG, "Geofence check. Speed is " + currentSpeedInKmph + " kmph");

            GeofenceProcessor.getInstance().checkForGeofenceEvent(currentLocation, currentSpeed);
        } else {
            Log.d(GeofenceProcessor.TAG, "No geofence check. Speed is " + currentSpeedInKmph + " kmph");
        }
    }

    /**
     * Starts the avoidance zone job service for the current location.
     *
     * @param currentLocation the current location
     */
    private void checkForAvoidanceZoneEvent(Location currentLocation) {

        AvoidanceZoneService.setCurrentLocation(currentLocation);
        JobManager.startAvoidanceZoneJobService(0);

    }
}
