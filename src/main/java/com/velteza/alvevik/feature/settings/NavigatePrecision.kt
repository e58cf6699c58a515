package com.velteza.alvevik.feature.settings

/**
 * Chooses whether navigation targets coordinates or the address.
 */
enum class NavigatePrecision {
    /** Navigate by coordinates. */
    COORDINATES,

    /** Navigate by the destination address. */
    ADDRESS,
}
