package com.velteza.alvevik.feature.settings.access.mapper

/**
 * Navigation mode codes consumed by the API.
 */
object ApiNavigationModes {
    /**
     * Only zero reads back as single; every other code means continuous.
     */
    const val SINGLE = 0
    const val CONTINUOUS = 1
}
