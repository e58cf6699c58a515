/*
 * Supplies a location Flow in one of two modes, chosen by invoke. In live mode every caller gets
 * the same fused-provider stream, built once per instance and shared through scope, whatever
 * isFromTrackingService is. In the other mode each call builds a cold flow that registers its own
 * VLLocationManager observer while it is collected and removes it on cancel. Both modes first emit
 * the manager's current location when it is non-null.
 */
package com.velteza.alvevik.utils

import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.velteza.alvevik.core.utils.ObserveCurrentLocation
import com.velteza.alvevik.utils.location.LocationObserver
import com.velteza.alvevik.utils.location.VLLocationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import logging.AppLogger
/**
 * The shareIn upstream of the live stream runs in scope, so cancelling scope stops live updates
 * for every collector.
 */
class ObserveCurrentLocationImpl(
    private val context: Context,
    private val locationManager: VLLocationManager,
    private val scope: CoroutineScope =
        CoroutineScope(Job() + Dispatchers.Default),
) : ObserveCurrentLocation {

    // Hot, shared live-location stream backed directly by the fused location
    // provider (high accuracy, 1s interval). A single upstream registration is
    // kept alive for 5s after the last collector leaves. If the updates fail,
    // the upstream is re-armed with exponential backoff capped at 60s.
    private val liveLocationUpdates: Flow<Location> = callbackFlow {
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // Results without a lastLocation are dropped, and trySend never blocks the
                // callback thread; a value is lost if the channel is full or closed.
                result.lastLocation?.let { trySend(it) }
            }
        }
        val client = LocationServices.getFusedLocationProviderClient(context.applicationContext)
        val request = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            LIVE_UPDATE_INTERVAL_MS
        )
            .setWaitForAccurateLocation(false)
            .setMinUpdateIntervalMillis(LIVE_UPDATE_INTERVAL_MS)
            .build()
        // Seeds the stream with the manager's location, when it has one, so collectors get a value before the first
        // fused fix arrives.
        locationManager.getCurLocation()?.let { trySend(it) }
        // Callbacks are delivered on a dispatcher thread.
        client.requestLocationUpdates(
            request,
            Dispatchers.Default.asExecutor(),
            callback
        )
        // Keeps the producer suspended until collection stops, then unregisters the callback so
        // the fused provider stops delivering.
        awaitClose { client.removeLocationUpdates(callback) }
    }.retryWhen { error, attempt ->
        val backoff =
            (LIVE_UPDATE_RETRY_DELAY_MS shl attempt.coerceAtMost(MAX_RETRY_BACKOFF_SHIFT).toInt())
                .coerceAtMost(LIVE_UPDATE_RETRY_MAX_DELAY_MS)
        // The delay above doubles per attempt from 5000 ms, with the shift capped at 4 so the Long
        // shift cannot overflow: attempt 0 gives 5000, 1 gives 10000, 2 gives 20000, 3 gives
        // 40000, and 4 or more gives 80000, cut to 60000.
        AppLogger.e("Location updates failed, re-arming in ${backoff}ms: $error")
        delay(backoff)
        // Every error is retried with no limit, and each retry reruns the whole callbackFlow
        // block, so it seeds again from the manager and registers a new callback.
        true
    }.shareIn(
        scope,
        SharingStarted.WhileSubscribed(LIVE_UPDATE_KEEP_ALIVE_MS),
        replay = 1
    )

    /**
     * Cold: each collector gets its own observer, and the flow ends only when the collector
     * cancels.
     */
    private fun observeFromVLLocationManager(isFromTrackingService: Boolean): Flow<Location> =
        callbackFlow {
            locationManager.getCurLocation(isFromTrackingService)?.let { trySend(it) }
            val locationObserver = object : LocationObserver {
                override fun onLocationUpdated(location: Location) {
                    // The location argument is ignored; the value is read again through
                    // getCurLocation so the isFromTrackingService choice still applies.
                    locationManager.getCurLocation(isFromTrackingService)?.let { trySend(it) }
                }
            }
            locationManager.addObserver(locationObserver)

            awaitClose {
                locationManager.removeObserver(locationObserver)
            }
        }

    override fun invoke(
        isFromTrackingService: Boolean,
        useForLiveUpdates: Boolean
    ): Flow<Location> {
        // Live mode returns the same shared instance on every call, so collectors share one
        // upstream and get the last replayed value.
        return if (useForLiveUpdates) {
            liveLocationUpdates
        } else observeFromVLLocationManager(isFromTrackingService)
    }
}

/**
 * Used as both the desired and the minimum interval, so fixes arrive at most once per second.
 */
private const val LIVE_UPDATE_INTERVAL_MS = 1000L

private const val LIVE_UPDATE_KEEP_ALIVE_MS = 5000L
private const val LIVE_UPDATE_RETRY_DELAY_MS = 5000L
private const val LIVE_UPDATE_RETRY_MAX_DELAY_MS = 60000L
/**
 * With a 5000 ms base, a shift of 4 gives 80000 ms, above the 60000 ms cap, so backoff stops
 * growing from the fifth attempt.
 */
private const val MAX_RETRY_BACKOFF_SHIFT = 4L
