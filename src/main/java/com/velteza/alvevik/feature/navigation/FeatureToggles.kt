/*
 * Compile-time switches for navigation features. Each is a const currently set to true and is
 * inlined wherever it is read.
 */
package com.velteza.alvevik.feature.navigation

class FeatureToggles {
    companion object {
        const val MARK_STOPS_AS_VISITED_ENABLED = true

        const val GEOFENCE_ENABLED = true

        const val SEND_PASSED_PATH_TO_BACKEND_ENABLED = true

        const val AVOIDANCE_ZONES_ENABLED = true
    }
}
