/*
 * Checks whether the device is close enough to a destination by comparing straight-line distance
 * against the configured arrival alert distance. invoke runs on the IO dispatcher, reads the
 * threshold, takes one location from the location flow, and hands the measurement to
 * distanceMeters.
 */
package com.velteza.alvevik.feature.route.impl.address

import android.location.Location

import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.alvevik.feature.route.api.RouteFeatureModuleProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Compares the current device location against the arrival alert distance. When the distance is
 * non-positive, or no location is available, arrival is allowed.
 */
class VerifyArrivalProximityImpl(
    private val observeCurrentLocation: ObserveCurrentLocation,
    private val routeFeatureModuleProvider: RouteFeatureModuleProvider,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : VerifyArrivalProximity {

    override suspend fun invoke(destLat: Double, destLng: Double): VerifyArrivalProximity.Result =
        withContext(ioDispatcher) {
            val thresholdMeters = routeFeatureModuleProvider.getArrivalAlertDistance()
            // A missing or non-positive threshold turns the check off, so no location is read; for
            // example, a threshold of 0 returns Allowed at once.
            if (thresholdMeters == null || thresholdMeters <= 0) return@withContext VerifyArrivalProximity.Result.Allowed
            // first() suspends until the flow emits once; a null emission means the position is
            // unknown, and that also allows arrival.
            val current = observeCurrentLocation()
                .first()
                ?: return@withContext VerifyArrivalProximity.Result.Allowed
            val distanceMeters = distanceMeters(current, destLat, destLng)
            // The comparison is strict: with a threshold of 100, a distance of exactly 100.0 is
            // Allowed and 150.3 gives TooFar(150.3).
            if (distanceMeters > thresholdMeters) {
                VerifyArrivalProximity.Result.TooFar(distanceMeters)
            } else {
                VerifyArrivalProximity.Result.Allowed
            }
        }

    private fun distanceMeters(
        currentLocation: Location,
        destinationLat: Double,
        destinationLng: Double
    ): Float {
        // distanceBetween writes the distance into index 0, and only writes bearings when the
        // array is longer, so one slot is enough.
        val results = FloatArray(1)
        Location.distanceBetween(
            currentLocation.latitude,
            currentLocation.longitude,
            destinationLat,
            destinationLng,
            results
        )
        return results.firstOrNull() ?: 0f
    }
}
