/*
 * Implements the location engine's status listener, receiving callbacks for location features that
 * are unavailable and for changes in engine status.
 */
package app.navigation.routing

import com.here.sdk.location.LocationEngineStatus
import com.here.sdk.location.LocationFeature
import com.here.sdk.location.LocationStatusListener

class LocationFeatureListener : LocationStatusListener {
    override fun onFeaturesNotAvailable(features: List<LocationFeature>) {
        for (feature in features) {
            feature.name
        }
    }

    override fun onStatusChanged(locationEngineStatus: LocationEngineStatus) {
        locationEngineStatus.name
    }
}
