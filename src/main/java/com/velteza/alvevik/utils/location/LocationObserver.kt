package com.velteza.alvevik.utils.location

import android.location.Location

/**
 * Observer object interested in user location.
 */
interface LocationObserver {
    /**
     * Handles the user location data changing.
     *
     * @param location the new user location.
     */
    fun onLocationUpdated(location: Location)
}
