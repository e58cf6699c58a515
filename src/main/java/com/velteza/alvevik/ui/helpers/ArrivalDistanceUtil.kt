/*
 * Compares the device's current position from VLLocationManager with a destination and reports
 * whether it lies beyond the account's arrival alert distance, logging each step through
 * AppLogger.
 */
package com.velteza.alvevik.ui.helpers

import android.location.Location

import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.location.VLLocationManager

import logging.AppLogger

object ArrivalDistanceUtil {

    /**
     * Outcome of check; TooFar carries the measured distance in meters, while Ok carries nothing
     * and also covers the cases where no distance could be measured.
     */
    sealed class Result {
        data object Ok : Result()
        data class TooFar(val distanceMeters: Float) : Result()
    }

    /**
     * Checks whether the user is within the configured arrival alert distance
     * of the given destination coordinates.
     * Returns [Result.Ok] when no current location is available, when the destination
     * coordinates are missing, or when the check passes.
     */
    fun check(destinationLat: Double?, destinationLng: Double?): Result {
        val currentLocation = VLLocationManager.getInstance().curLocation

        AppLogger.log("ArrivalDistanceUtil checking...")

        if (currentLocation == null) {
            AppLogger.log("userLocation=null -> Ok")
            return Result.Ok
        }

        if (destinationLat != null && destinationLng != null) {
            val destinationLocation = Location("destination").apply {
                latitude = destinationLat
                longitude = destinationLng
            }

            // Location.distanceTo returns the distance in meters as a Float.
            val distanceMeters = currentLocation.distanceTo(destinationLocation)
            AppLogger.log("user: lat=${currentLocation.latitude}, lng=${currentLocation.longitude}")
            AppLogger.log("dest: lat=$destinationLat, lng=$destinationLng")
            AppLogger.log("distance=$distanceMeters m, threshold=${AccountUtils.getArrivalAlertDistance()} m")
            // The comparison is strict, so a distance equal to the threshold passes: with a
            // threshold of 100, 100.0 m gives Ok and 100.4 m gives TooFar(100.4).
            return if (distanceMeters > AccountUtils.getArrivalAlertDistance()) {
                AppLogger.log("-> TooFar")
                Result.TooFar(distanceMeters)
            } else {
                AppLogger.log("-> Ok")
                Result.Ok
            }
        }

        AppLogger.log("destinationLat/destinationLng=null -> Ok")
        return Result.Ok
    }
}
