/*
 * Each location update goes through checkForGeofenceEvent, which loads the active route, tests
 * every stop with isInside against the route's single polygon size and type, and records progress
 * in GeofencePrefs: an entry timestamp when the device is first seen inside, then an entered id,
 * then an exited id. Those stored ids and timestamps are the state the query methods read, and
 * resetGeofenceAddressIds clears them. Thresholds hold the defaults until
 * setGeofenceSpeedThreshold, setGeofenceTimeThreshold or setGeofenceSupportedForCurrentUser copies
 * the account values. Events go out through GeofenceEventHandler.
 */
package geofence

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.velteza.alvevik.geofence.GeofenceMath
import geofence2.GeofenceAddressInfo
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Watches the current route's stops against the device position.
 *
 * A stop counts as entered once the device has been inside its geofence, slower than the speed
 * threshold, for the entered time threshold; it counts as exited once neither the current nor any
 * recent location is inside it. Each event is raised once per stop until the ids are reset.
 * Leaving the depot of a route that has not started can start the route.
 */
@Singleton
class GeofenceController @Inject constructor(
    private val prefs: GeofencePrefs,
    private val routeRepository: RouteGeofenceRepository,
    private val eventHandler: GeofenceEventHandler,
    private val accountSettings: GeofenceAccountSettings,
    private val locationTracker: GeofenceLocationTracker,
) {

    /**
     * Volatile so values set by the setters on another thread are seen by the next check.
     */
    @Volatile
    private var speedThresholdKmph: Double = DEFAULT_SPEED_THRESHOLD_KMPH

    @Volatile
    private var enteredTimeThresholdMs: Long = DEFAULT_ENTERED_TIME_THRESHOLD_MS

    /**
     * Read once at construction; only setGeofenceSupportedForCurrentUser refreshes it.
     */
    @Volatile
    private var isSupportedForCurrentUser: Boolean = accountSettings.isGeofenceSupportedForCurrentUser

    fun getGeofenceSpeedThresholdInKmph(): Double = speedThresholdKmph

    fun setGeofenceSpeedThreshold() {
        speedThresholdKmph = accountSettings.geofenceSpeedThresholdKmph
    }

    fun setGeofenceTimeThreshold() {
        enteredTimeThresholdMs = accountSettings.geofenceEnteredTimeThresholdMs
    }

    /**
     * Re-reads, after a sign-in or account change, whether the account has geofences and their
     * thresholds.
     */
    fun setGeofenceSupportedForCurrentUser(geofenceSetting: String?, tryCount: Int) {
        isSupportedForCurrentUser = accountSettings.isGeofenceSupportedForCurrentUser
        setGeofenceSpeedThreshold()
        setGeofenceTimeThreshold()
    }

    /** True when the account has geofences and at least one geofence action is switched on. */
    fun isGeofenceCheckingEnabled(): Boolean =
        isSupportedForCurrentUser && (
            accountSettings.shouldTriggerArrived() ||
                accountSettings.shouldTriggerDeparted() ||
                accountSettings.shouldMarkArrivedByGeofence() ||
                accountSettings.shouldMarkDepartedByGeofence() ||
                accountSettings.shouldMarkDoneByGeofence() ||
                accountSettings.isAutomaticRouteStartWhenDepotLeftEnabled
            )

    fun markAddressAsGeofenceEntered(addressIdString: String) {
        prefs.addEnteredAddressId(addressIdString)
    }

    fun markAddressAsGeofenceExited(addressIdString: String) {
        prefs.addExitedAddressId(addressIdString)
    }

    /** Forgets every raised event and entry time, e.g. when another route becomes current. */
    fun resetGeofenceAddressIds() {
        prefs.clearEnteredAndExitedIds()
        prefs.clearTimestamps()
    }

    /**
     * Only means the device was seen inside at some point, not that the entered event was raised.
     */
    fun wasGeofenceEnteredForAddress(addressIdString: String): Boolean =
        prefs.hasEnteredTimestamp(addressIdString)

    fun wasGeofenceEnteredEventAlreadyHandled(addressIdString: String): Boolean =
        addressIdString in prefs.enteredAddressIds

    fun wasGeofenceExitedEventAlreadyHandled(addressIdString: String): Boolean =
        addressIdString in prefs.exitedAddressIds

    fun wasGeofenceEnteredButNotExitedYet(addressIdString: String): Boolean =
        wasGeofenceEnteredEventAlreadyHandled(addressIdString) &&
            !wasGeofenceExitedEventAlreadyHandled(addressIdString)

    fun wasGeofenceEnteredAndExitedForAddress(addressIdString: String): Boolean =
        wasGeofenceEnteredEventAlreadyHandled(addressIdString) &&
            wasGeofenceExitedEventAlreadyHandled(addressIdString)

    /**
     * Checks [currentLocation] against every stop of the active route. [currentSpeed] is the
     * location's speed in m/s.
     */
    @Synchronized
    fun checkForGeofenceEvent(currentLocation: Location, currentSpeed: Float) {
        if (!isGeofenceCheckingEnabled()) return
        val route = routeRepository.getActiveRoute() ?: return
        // A size of zero or less gives no area to test.
        if (route.polygonSize <= 0.0) return

        // A negative speed never counts as slow. With the default 4.828 km/h, 1.2 m/s gives 4.32
        // km/h and passes, while 1.5 m/s gives 5.4 km/h and fails.
        val isSlowEnough = currentSpeed >= 0f && currentSpeed * MS_TO_KMPH <= speedThresholdKmph
        val recentLocations = locationTracker.getRecentLocations()
        val now = System.currentTimeMillis()

        for (address in route.addresses) {
            val id = address.id.toString()
            val isInside = isInside(currentLocation, address, route)

            // The depot never raises an entered event; its entry timestamp only shows that the
            // device was there before leaving.
            if (address.isDepot) {
                if (isInside) {
                    if (!prefs.hasEnteredTimestamp(id)) prefs.saveEnteredTimestamp(id, now)
                } else if (prefs.hasEnteredTimestamp(id) &&
                    !route.isStarted &&
                    !wasGeofenceExitedEventAlreadyHandled(id) &&
                    recentLocations.none { isInside(it, address, route) } &&
                    accountSettings.isAutomaticRouteStartWhenDepotLeftEnabled
                ) {
                    // Marking it exited lets the route start fire just once until the ids are
                    // reset.
                    markAddressAsGeofenceExited(id)
                    eventHandler.onDepartureGeofenceExited()
                }
                continue
            }

            if (isInside) {
                // After the entered event, nothing more happens while the device stays inside.
                if (wasGeofenceEnteredEventAlreadyHandled(id)) continue
                if (!prefs.hasEnteredTimestamp(id)) {
                    // The first sighting inside starts the dwell clock.
                    prefs.saveEnteredTimestamp(id, now)
                } else if (isSlowEnough &&
                    now - prefs.getEnteredTimestamp(id) >= enteredTimeThresholdMs &&
                    !address.isVisited
                ) {
                    // With the default 60000 ms and an entry at time t, a check at t+45 s waits
                    // and one at t+61 s raises the event if speed is below the threshold on that
                    // check and the stop is unvisited. The id is stored even when neither arrival
                    // setting is on, so the exit branch can still run later.
                    markAddressAsGeofenceEntered(id)
                    if (accountSettings.shouldTriggerArrived() || accountSettings.shouldMarkArrivedByGeofence()) {
                        eventHandler.onGeofenceEntered(address)
                    }
                }
            } else if (wasGeofenceEnteredButNotExitedYet(id) &&
                recentLocations.none { isInside(it, address, route) }
            ) {
                // Exit needs the current location and every recent one to be outside.
                markAddressAsGeofenceExited(id)
                if (accountSettings.shouldTriggerDeparted() ||
                    accountSettings.shouldMarkDepartedByGeofence() ||
                    accountSettings.shouldMarkDoneByGeofence()
                ) {
                    eventHandler.onGeofenceExited(address)
                }
            } else if (!wasGeofenceEnteredEventAlreadyHandled(id) &&
                prefs.hasEnteredTimestamp(id) &&
                recentLocations.none { isInside(it, address, route) }
            ) {
                // Leaving before the dwell ends drops the timestamp, so a later re-entry starts
                // the clock again from zero.
                prefs.removeEnteredTimestamp(id)
            }
        }
    }

    private fun isInside(
        location: Location,
        address: GeofenceAddressInfo,
        route: RouteGeofenceRepository.ActiveRoute,
    ): Boolean {
        val point = LatLng(location.latitude, location.longitude)
        val center = LatLng(address.lat, address.lng)
        // RECTANGLE tests a square around the stop; every other type tests a circle, both sized by
        // polygonSize.
        return if (GeofenceType.fromValue(route.polygonType) == GeofenceType.RECTANGLE) {
            GeofenceMath.isPointInsideSquare(point, center, route.polygonSize)
        } else {
            GeofenceMath.isPointInsideCircle(point, center, route.polygonSize)
        }
    }

    private companion object {
        /** 3 mph. */
        const val DEFAULT_SPEED_THRESHOLD_KMPH = 3 * 1.60934
        /**
         * One minute inside before a stop counts as entered.
         */
        const val DEFAULT_ENTERED_TIME_THRESHOLD_MS = 60_000L
        /**
         * 1 m/s equals 3.6 km/h.
         */
        const val MS_TO_KMPH = 3.6f
    }
}
