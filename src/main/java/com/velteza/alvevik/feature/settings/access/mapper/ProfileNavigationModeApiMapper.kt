package com.velteza.alvevik.feature.settings.access.mapper

import javax.inject.Inject
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigationMode

/**
 * Maps the profile navigation mode to and from the API codes.
 */
class ProfileNavigationModeApiMapper @Inject constructor() {

    /**
     * Converts a profile navigation mode value to the API representation.
     */
    fun toApiValue(value: ProfileNavigationMode): Int {
        // Both values round-trip: SINGLE_DESTINATION is 0 and CONTINUOUS is 1.
        return when (value) {
            ProfileNavigationMode.SINGLE_DESTINATION -> ApiNavigationModes.SINGLE
            ProfileNavigationMode.CONTINUOUS -> ApiNavigationModes.CONTINUOUS
        }
    }

    /**
     * Converts an API navigation mode value to the profile representation.
     */
    fun toProfileValue(value: Int): ProfileNavigationMode {
        // Only 0 means single destination; 1 and any unknown code, for example 9, become
        // CONTINUOUS.
        return when (value) {
            ApiNavigationModes.SINGLE -> ProfileNavigationMode.SINGLE_DESTINATION
            else -> ProfileNavigationMode.CONTINUOUS
        }
    }
}
