/*
 * A foreground service that, while subscribed, wakes on a fixed period, fetches the current
 * location, runs geofence and avoidance-zone checks, and sends the location to the server unless
 * the device is still near the last sent location. Companion functions start the service with one
 * of three actions, and onStartCommand promotes it to foreground before dispatching to subscribe,
 * unsubscribe or update. Subscribing takes a partial wake lock and starts a timer loop on scope,
 * and each tick's location is processed under trackingMutex. Consecutive same-place ticks drive a
 * staying/moving switch that changes the location manager's update thresholds and refreshes
 * updates, while hasSubscribed gates the loop and repeated subscriptions.
 */
package com.velteza.alvevik.services.current_location

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.location.Location
import android.os.IBinder
import android.os.PowerManager
import android.util.Log

import com.velteza.alvevik.application.RouteForMeApplication
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.geofence.GeofenceProcessor
import com.velteza.alvevik.repositories.LocationRepository
import com.velteza.alvevik.services.JobManager
import com.velteza.alvevik.services.ServerMaintenanceCheckerService
import com.velteza.alvevik.services.avoidancezone.AvoidanceZoneService
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.LocationTrackingUtils
import com.velteza.alvevik.utils.NotificationHelper
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.utils.UnitConversion
import com.velteza.alvevik.utils.hasLocationPermission
import com.velteza.alvevik.utils.location.VLLocationManager
import com.velteza.alvevik.utils.routepathcolorshading.RoutePathColorShading
import com.velteza.alvevik.ws.request.SendCurrentLocationRequestData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import logging.AppLogger

import result.CoroutineResult

import result.Failure

class ForegroundLocationService : Service() {
    companion object {
        const val TAG = "ForegroundLocationService"

        const val ACTION_SEND_LOCATION_UPDATES = "ACTION_SEND_LOCATION_UPDATES"
        const val ACTION_UPDATE_TRACKING_PARAMS = "ACTION_UPDATE_TRACKING_PARAMS"
        const val ACTION_STOP_LOCATION_UPDATES = "ACTION_STOP_LOCATION_UPDATES"

        /**
         * The counter reaching exactly this value sets forceSendLocation, so on the next tick
         * isUserInTheSamePlace is false and that tick sends: with 4, the fifth consecutive tick in
         * place is sent and the counter restarts at 0.
         */
        const val NUMBER_OF_LOCATIONS_IN_SAME_PLACE_AFTER_WHICH_FORCE_SENDING_LOCATION = 4

        /**
         * Reads OR the stored flag with the account setting, so when
         * shouldForceSendingAllLocations() is true every tick counts as a new place and is sent,
         * whatever was last assigned here.
         */
        var forceSendLocation = false
            get() {
                return (field || AccountUtils.shouldForceSendingAllLocations())
            }

        /**
         * Returns silently without the required plan or without location permission, and
         * exceptions from startForegroundService are only printed, so callers get no failure
         * signal.
         */
        private fun sendActionToService(context: Context, action: String) {
            if (!AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan()) {
                return
            }

            val intent = Intent(context, ForegroundLocationService::class.java).apply {
                this.action = action
            }

            try {
                if (context.hasLocationPermission()) {
                    context.startForegroundService(intent)
                }
            } catch (e: Exception) {
                e.message
                e.printStackTrace()
            }
        }

        fun startLocationUpdates(context: Context) {
            sendActionToService(context, ACTION_SEND_LOCATION_UPDATES)
        }

        fun stopLocationUpdates(context: Context) {
            sendActionToService(context, ACTION_STOP_LOCATION_UPDATES)
        }

        fun updateTrackingParams(context: Context) {
            // Params like location tracking period on settings have been changed
            // so need to delete old location updates and create new ones

            sendActionToService(context, ACTION_UPDATE_TRACKING_PARAMS)
        }
    }

    /**
     * The SupervisorJob keeps one failed child, such as a send, from cancelling the timer loop;
     * onDestroy cancels the whole scope.
     */
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )

    /**
     * Each tick fetches its location in a separate coroutine, so a slow fetch can overlap the next
     * one; the lock keeps assignment of currentLocation and its processing one tick at a time.
     */
    private val trackingMutex = Mutex()

    var currentLocation: Location? = null

    private var mLocationTrackingPeriodInMs: Int = 0
    /**
     * Cached with 0 meaning "not loaded": the setting is in seconds, e.g. 30 becomes 30000 ms, and
     * a missing (-1) or non-positive value falls back to the default; resetting the field to 0
     * forces a reload on the next read.
     */
    private val locationTrackingPeriodInMs get() = run {
        if (mLocationTrackingPeriodInMs == 0) {
            val userAccountSettings = Settings(RouteForMeApplication.getInstance(), "settingsUserAccount")
            val locationTrackingPeriodInSecond = userAccountSettings.getInt("keyUserAccountLocationTrackingPeriod", -1)
            mLocationTrackingPeriodInMs = if (locationTrackingPeriodInSecond > 0) {
                (locationTrackingPeriodInSecond * 1000)
            } else {
                LocationTrackingUtils.defaultLocationTrackingPeriodInMiliseconds
            }
        }

        return@run mLocationTrackingPeriodInMs
    }.toLong()

    private var locationRepository: LocationRepository? = null

    private var wakeLock: PowerManager.WakeLock? = null

    private var isStaying: Boolean = false
    /**
     * Counts only completed same-place ticks, e.g. 3 ticks at 30000 ms gives 90000 ms.
     */
    private val userStayingTimeInMs
        get() = numberOfLocationsReceivedInTheSamePlace * locationTrackingPeriodInMs

    /// 2 locations are the same when their distance doesn't exceed a minimum distance
    private val isUserInTheSamePlace: Boolean
        get() {
            val distance: Double = VLLocationManager.getDistanceBetweenLocations(lastLocationSentToServer, currentLocation)
            // Always false until a location has been sent, so the first fix after subscribing is
            // always sent.
            return (!forceSendLocation && distance < LocationTrackingUtils.minimumDistanceBetweenLocationUpdatesInMetersWhenStaying && lastLocationSentToServer != null)
        }

    private var numberOfLocationsReceivedInTheSamePlace = 0

    private var lastLocationSentToServer: Location? = null

    private var currentTime: String = ""

    /**
     * Set in subscribe and cleared in unsubscribe; the timer loop ends and refreshLocationUpdates
     * stops the service once it is false.
     */
    private var hasSubscribed = false

    /// MARK: Life cycle methods
    override fun onCreate() {
        super.onCreate()
        VLLocationManager.createInstance(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Cancelling the scope ends the timer loop and any pending send, and the reset makes a
        // later instance reread the period setting.
        scope.cancel()
        mLocationTrackingPeriodInMs = 0
        locationRepository?.clear()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            when (intent.action) {
                ACTION_SEND_LOCATION_UPDATES -> {
                }

                ACTION_STOP_LOCATION_UPDATES -> {
                }

                ACTION_UPDATE_TRACKING_PARAMS -> {
                }
            }
        }

        // The service is promoted only with location permission; if startForeground throws, it
        // stops itself and no action is dispatched.
        val notification: Notification = NotificationHelper.getLocationNotification(this)

        try {
            if (hasLocationPermission()) {
                startForeground(
                    1001,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            }
        } catch (e: Exception) {
            stopSelf()
            e.printStackTrace()
            return START_STICKY
        }

        if (intent != null) {
            when (intent.action) {
                ACTION_SEND_LOCATION_UPDATES -> {
                    subscribeToLocationUpdates()
                }

                ACTION_STOP_LOCATION_UPDATES -> {
                    unsubscribeToLocationUpdates()
                }

                ACTION_UPDATE_TRACKING_PARAMS -> {
                    updateLocationTrackingParams()
                }
            }
        } else {
            // A null intent comes from the system recreating the service after START_STICKY, so
            // tracking is resumed as if a send-updates action had arrived.
            currentTime = "R_".plus(currentTime)
            subscribeToLocationUpdates()
        }

        return START_STICKY
    }

    /**
     * Used after threshold changes; when not subscribed it stops the service instead of
     * refreshing.
     */
    private fun refreshLocationUpdates() {
        if (!hasSubscribed) {
            stopForeground(true)
            stopSelf()
            return
        }
        scope.launch {
            VLLocationManager.getInstance().refreshLocationUpdates()
        }
    }

    private fun subscribeToLocationUpdates() {
        if (!hasLocationPermission()) {
            stopForeground(true)
            stopSelf()
            return
        }

        // The check-and-set under the service monitor makes repeated send-updates commands return
        // early, so no second wake lock or timer loop is created.
        synchronized(this) {
            if (hasSubscribed) {
                return
            }
            hasSubscribed = true
        }

        VLLocationManager.createInstance(this)

        RoutePathColorShading.listenForLocationUpdates()

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ForegroundLocationTrackingService::lock")
        // Acquired with no timeout and released only in unsubscribeToLocationUpdates, keeping the
        // CPU awake so the delay loop keeps ticking with the screen off.
        wakeLock.acquire()
        this@ForegroundLocationService.wakeLock = wakeLock

        // This initializes the timer
        startLocationTrackingPeriodTimer()

        scope.launch {
            VLLocationManager.getInstance().startLocationUpdates { }
        }
    }

    private fun unsubscribeToLocationUpdates() {
        if (!hasLocationPermission()) {
            stopForeground(true)
            stopSelf()
            return
        }

        // When already unsubscribed the service is just stopped; otherwise clearing the flag ends
        // the timer loop at its next check.
        synchronized(this) {
            if (!hasSubscribed) {
                stopForeground(true)
                stopSelf()
                return
            }
            hasSubscribed = false
        }

        try {
            stopForeground(true)
            stopSelf()

            val wakeLock = wakeLock
            if (wakeLock != null && wakeLock.isHeld) {
                wakeLock.release()
            }

            RoutePathColorShading.stopToListenForLocationUpdates()

            VLLocationManager.getInstance().stopLocationUpdates { }
        } catch (e: Exception) {
            // Any exception during teardown is swallowed, so later steps in the try block may be
            // skipped silently.
            e.toString()
        }
    }

    private fun updateLocationTrackingParams() {
        // Params like location tracking period on settings have been changed
        // so need to delete old location updates and create new ones
        mLocationTrackingPeriodInMs = 0

        VLLocationManager.getInstance().setMinimumTimeAndDistanceBetweenLocationUpdates(isStaying)

        if (!hasLocationPermission()) {
            stopForeground(true)
            stopSelf()
            return
        }

        refreshLocationUpdates()
    }

    private fun startLocationTrackingPeriodTimer() {
        scope.launch {
            while (hasSubscribed && isActive) {
                // The period is reread and published each iteration, so a changed setting takes
                // effect from the next tick.
                VLLocationManager.locationTrackingPeriodInMs = locationTrackingPeriodInMs

                delay(locationTrackingPeriodInMs)

                // Fetching in a child coroutine lets the next delay start at once instead of
                // waiting for getCurLocation.
                scope.launch {
                    val location = VLLocationManager.getInstance().getCurLocation(true)
                    trackingMutex.withLock {
                        // A null fix also overwrites currentLocation with null, and that tick is
                        // skipped after logging.
                        currentLocation = location
                        currentLocation?.let { currentLocation ->
                            onLocationTrackingPeriodTimerIsFinished(currentLocation)
                        } ?: let {
                            Log.d(TAG, "Location is null")
                        }
                    }
                }
            }
        }
    }

    /// MARK: Location tracking methods
    /// This function is called when location tracking period timer is finished
    private fun onLocationTrackingPeriodTimerIsFinished(updatedLocation: Location) {

        // These checks run on every tick with a location, for mobile users and same-place ticks
        // too.
        checkForGeofenceEvent(updatedLocation, updatedLocation.speed)

        checkForAvoidanceZoneEvent()

        // Check if user is in the same place
        // 2 locations are the same when their distance doesn't exceed a minimum distance

        // Tracking for mobile users should be disabled
        if (!AccountUtils.isMobileUser()) {

            if (isUserInTheSamePlace) {
                numberOfLocationsReceivedInTheSamePlace += 1
                // Assigned on every same-place tick, so it is true only on the tick where the
                // count equals the limit and the plan allows it, and false otherwise.
                forceSendLocation =
                    numberOfLocationsReceivedInTheSamePlace == NUMBER_OF_LOCATIONS_IN_SAME_PLACE_AFTER_WHICH_FORCE_SENDING_LOCATION && AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan()
                setUserAsStayingIfNecessary()
            } else {
                // User is in a new place
                forceSendLocation = false
                // Runs before the counter reset and only acts if isStaying was set by an earlier
                // tick.
                setUserAsMovingIfNecessary()
                numberOfLocationsReceivedInTheSamePlace = 0
                sendLocationToServer(updatedLocation)
            }

            // Updated after the branch, so setUserAsStayingIfNecessary sees the previous tick's
            // state; after a move the counter is 0 and the staying time 0 ms.
            isStaying = !(userStayingTimeInMs < LocationTrackingUtils.maxTimeInTheSameLocation)
        }
    }

    private fun setUserAsMovingIfNecessary() {
        if (!isStaying) {
            return
        }

        updateMinimumTimeAndDistanceBetweenLocationUpdates(false)
    }

    private fun setUserAsStayingIfNecessary() {
        val userStayingTimeInMs = userStayingTimeInMs
        // Switches thresholds only on the first tick whose staying time reaches the limit; later
        // ticks see isStaying already true.
        if (!isStaying && userStayingTimeInMs >= LocationTrackingUtils.maxTimeInTheSameLocation) {
            updateMinimumTimeAndDistanceBetweenLocationUpdates(true)
        }
    }

    private fun checkForGeofenceEvent(currentLocation: Location, speed: Float) {
        GeofenceProcessor.getInstance().checkForGeofenceEvent(currentLocation, speed)
    }

    private fun checkForAvoidanceZoneEvent() {
        // The location is handed over before the job starts so the job sees this tick's fix.
        AvoidanceZoneService.setCurrentLocation(currentLocation)
        JobManager.startAvoidanceZoneJobService(0)
    }

    /**
     * The request is built from currentLocation, which the timer sets to this same location under
     * the mutex just before calling here.
     */
    private fun sendLocationToServer(location: Location) {
        AppLogger.tag(TAG).log("sendLocationToServer: $location")
        AppLogger.tag(TAG).log("sendLocationToServer, location accuracy: ${location.accuracy}")

        // Construct data
        val data = constructLocationRequestData()

        scope.launch {
            // The repository is created lazily on the first send and cleared in onDestroy.
            if (locationRepository == null) {
                locationRepository = LocationRepository()
            }

            locationRepository?.let {
                it.updateMyLocation(data) { result ->
                    when(result) {
                        is CoroutineResult.Success -> {
                            onLocationSentToServerSuccessfully(result.value)
                        }

                        is CoroutineResult.Failure -> {
                            onLocationSentToServerFailed(result.error)
                        }
                    }
                }
            }
            // Updated whether the send succeeded or failed, so the next same-place check measures
            // from this location either way.
            lastLocationSentToServer = location
        }
    }

    private fun onLocationSentToServerSuccessfully(data: Any) {
    }

    private fun onLocationSentToServerFailed(errorEntity: Failure) {
        // The second status check runs only when the tracking service is not reported down;
        // neither result is used here.
        if (!ServerMaintenanceCheckerService.isTrackingServiceDown()) {
            ServerMaintenanceCheckerService.isTrackingServiceUpButReadOnly()
        }
    }

    /**
     * Route fields are filled only with a current route and device fields only when
     * currentLocation is not null, else only the route remains. Speeds go from m/s to mph (10 m/s
     * is about 22.37 mph), and the timestamp is the build time, not the fix time.
     */
    private fun constructLocationRequestData(): SendCurrentLocationRequestData {
        val data = SendCurrentLocationRequestData()
        val route = DataProvider.getInstance().currentRoute
        route?.let {
            data.routeID = it.routeId
            data.routeStatus = it.status
        }

        currentLocation?.let {
            data.devLat = it.latitude
            data.devLon = it.longitude
            data.devSpeed = UnitConversion.convertSpeedToMphFromMeterPerSec(it.speed.toDouble())
            data.setDevCourse(it.bearing.toDouble())
            data.timestamp = Formatters.getFormattedCurrentTime()
            data.accuracy = it.accuracy.toDouble()
            data.altitude = it.altitude
            data.isOfflineMode = !InternetUtils.isOnline()
            data.isFakeLocation = it.isFromMockProvider
            data.speedAccuracy =
                UnitConversion.convertSpeedToMphFromMeterPerSec(it.speedAccuracyMetersPerSecond.toDouble())
            data.bearingAccuracy = it.bearingAccuracyDegrees.toDouble()

            it.extras?.let {
                // Read from the location extras with 0.0 as fallback and stored without unit
                // conversion.
                data.calculatedSpeed = it.getDouble("calculated_speed", 0.0)
            }
        }

        return data
    }

    private fun updateMinimumTimeAndDistanceBetweenLocationUpdates(isInStayingState: Boolean) {
        // Shared by both transitions: new thresholds are set first, then refreshLocationUpdates
        // applies them or stops the service if unsubscribed.
        VLLocationManager.getInstance().setMinimumTimeAndDistanceBetweenLocationUpdates(isInStayingState)
        refreshLocationUpdates()
    }
}
