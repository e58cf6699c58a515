package com.velteza.navigation.ui.navigation

import android.util.Log
import com.here.sdk.navigation.SpeedLimit

/**
 * Handler for speed limit updates.
 *
 * Side effects:
 *  - Passes the limit in meters per second to the activity when it is known.
 *  - Logs "Speed limit is {value} "
 */
internal class SpeedLimitHandler(
    private val activity: NavigationActivity
) {

    suspend operator fun invoke(event: SpeedLimit) {
        val limit = event.speedLimitInMetersPerSecond
        // A null limit keeps the previous value, but the log below still runs and prints null.
        if (limit != null) activity.setSpeedLimit(limit.toFloat())
        Log.d(TAG, "Speed limit is ${event.speedLimitInMetersPerSecond?.toFloat()} ")
    }

    companion object {
        private const val TAG = "NavigationActivity"
    }
}
