package com.velteza.alvevik.feature.settings.access.mapper

/**
 * Distance unit codes consumed by the API.
 */
object ApiDistanceUnits {
    /**
     * Zero is miles, and ProfileUnitsApiMapper also reads unknown codes as miles.
     */
    const val MILES = 0
    const val KILOMETERS = 1
}
