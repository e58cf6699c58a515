package com.velteza.alvevik.feature.settings.access.mapper

/**
 * Map type codes consumed by the API.
 */
object ApiMapTypes {
    /**
     * Any code outside these four reads back as the default map type.
     */
    const val NORMAL = 0
    const val SATELLITE = 1
    const val HYBRID = 2
    const val TERRAIN = 3
}
