package engine

import com.here.sdk.core.Location
import com.here.sdk.location.LocationEngine

/**
 * Holder of a lazily created [LocationEngine] and of a location set from outside.
 */
internal class LocationEngineHolder {
    private companion object {
        /**
         * A construction failure becomes null, so callers see no engine instead of an exception.
         */
        private fun createLocationEngine(): LocationEngine? {
            return try {
                LocationEngine()
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Evaluated once; a null result is cached too and never retried.
     */
    private val engineLazy: Lazy<LocationEngine?> = lazy {
        createLocationEngine()
    }

    /**
     * Location set via [setLocation].
     *
     * When null, the engine's last known location is used instead.
     */
    private var lastLocation: Location? = null

    /** Returns the [LocationEngine], creating it on first call; null if creation failed. */
    fun getEngine(): LocationEngine? = engineLazy.value

    /**
     * Returns the set location or, if none is set, the engine's last known location.
     */
    fun getLocation(): Location? = lastLocation ?: getEngine()?.getLastKnownLocation()

    /** Sets the location returned by [getLocation]. */
    fun setLocation(location: Location?) {
        // Null makes getLocation use the engine's last known location again.
        lastLocation = location
    }
}
