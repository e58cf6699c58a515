/*
 * Declares a suspend distance check to a destination coordinate, returning Allowed or TooFar with
 * meters.
 */
package com.velteza.alvevik.feature.route.impl.address

interface VerifyArrivalProximity {
    suspend operator fun invoke(destLat: Double, destLng: Double): Result

    sealed class Result {
        data object Allowed : Result()
        data class TooFar(val distanceMeters: Float) : Result()
    }
}
