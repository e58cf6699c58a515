package com.velteza.alvevik.feature.settings.access.mapper

/**
 * Travel mode codes consumed by the API.
 */
object ApiTravelModes {
    const val DRIVING = 0
    const val WALKING = 1
    /**
     * Codes skip two and three; unknown codes read back as driving.
     */
    const val BICYCLING = 4
}
