/*
 * Routes location engine status callbacks to debug log lines tagged NavigationActivity, so engine
 * state can be followed in logcat.
 */
package com.velteza.navigation.ui.navigation

import android.util.Log
import com.here.sdk.location.LocationEngineStatus
import com.here.sdk.location.LocationFeature
import com.here.sdk.location.LocationStatusListener

class LocationStatusLogger : LocationStatusListener {
    /**
     * Logs one line per missing feature; an empty list logs nothing.
     */
    override fun onFeaturesNotAvailable(features: MutableList<LocationFeature>) {
        for (locationFeature in features) {
            Log.d("NavigationActivity", "Feature not available: " + locationFeature.name);
        }
    }

    override fun onStatusChanged(locationEngineStatus: LocationEngineStatus) {
        Log.d("NavigationActivity", "LocationEngineStatus: " + locationEngineStatus.name);
    }
}
