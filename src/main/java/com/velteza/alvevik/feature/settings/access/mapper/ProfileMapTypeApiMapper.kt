package com.velteza.alvevik.feature.settings.access.mapper

import javax.inject.Inject
import com.velteza.alvevik.feature.settings.data.model.ProfileMapType

/**
 * Maps the profile map type to and from the API codes.
 */
class ProfileMapTypeApiMapper @Inject constructor() {

    /**
     * Converts a profile map type value to the API representation.
     */
    fun toApiValue(value: ProfileMapType): Int {
        // DEFAULT is sent as NORMAL, which is code 0.
        return when (value) {
            ProfileMapType.DEFAULT -> ApiMapTypes.NORMAL
            ProfileMapType.SATELLITE -> ApiMapTypes.SATELLITE
            ProfileMapType.HYBRID -> ApiMapTypes.HYBRID
            ProfileMapType.TERRAIN -> ApiMapTypes.TERRAIN
        }
    }

    /**
     * Converts an API map type value to the profile representation.
     */
    fun toProfileValue(value: Int): ProfileMapType {
        // NORMAL and any unrecognised code, such as 7 or a negative, both become DEFAULT, so
        // reading never fails.
        return when (value) {
            ApiMapTypes.SATELLITE -> ProfileMapType.SATELLITE
            ApiMapTypes.HYBRID -> ProfileMapType.HYBRID
            ApiMapTypes.TERRAIN -> ProfileMapType.TERRAIN
            else -> ProfileMapType.DEFAULT
        }
    }
}
