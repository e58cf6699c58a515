package com.velteza.alvevik.feature.settings.access.mapper

import javax.inject.Inject
import com.velteza.alvevik.feature.settings.data.model.ProfileUnits

/**
 * Maps profile units to and from the API distance-unit representation.
 *
 * Unknown API values resolve to imperial/miles.
 */
class ProfileUnitsApiMapper @Inject constructor() {

    fun toApiValue(value: ProfileUnits): Int {
        return when (value) {
            ProfileUnits.METRIC -> ApiDistanceUnits.KILOMETERS
            ProfileUnits.IMPERIAL -> ApiDistanceUnits.MILES
        }
    }

    /**
     * Only 1 becomes METRIC; 0 and any other code, such as 2 or -1, read as IMPERIAL.
     */
    fun toProfileValue(value: Int): ProfileUnits {
        return when (value) {
            ApiDistanceUnits.KILOMETERS -> ProfileUnits.METRIC
            else -> ProfileUnits.IMPERIAL
        }
    }
}
