package com.velteza.alvevik.feature.settings.access.mapper

import javax.inject.Inject
import com.velteza.alvevik.feature.settings.data.model.ProfileRouteTravelMode

/**
 * Maps the profile travel mode to and from the API codes.
 */
class ProfileRouteTravelModeApiMapper @Inject constructor() {

    /**
     * Converts a profile travel mode value to the API representation.
     */
    fun toApiValue(value: ProfileRouteTravelMode): Int {
        return when (value) {
            ProfileRouteTravelMode.DRIVING -> ApiTravelModes.DRIVING
            ProfileRouteTravelMode.WALKING -> ApiTravelModes.WALKING
            // Bicycling is sent as 4, not 2.
            ProfileRouteTravelMode.BICYCLING -> ApiTravelModes.BICYCLING
        }
    }

    /**
     * Converts an API travel mode value to the profile representation.
     */
    fun toProfileValue(value: Int): ProfileRouteTravelMode {
        // Reading never fails: 0 and unknown codes, including 2 and 3, all fall back to DRIVING.
        return when (value) {
            ApiTravelModes.WALKING -> ProfileRouteTravelMode.WALKING
            ApiTravelModes.BICYCLING -> ProfileRouteTravelMode.BICYCLING
            else -> ProfileRouteTravelMode.DRIVING
        }
    }
}
