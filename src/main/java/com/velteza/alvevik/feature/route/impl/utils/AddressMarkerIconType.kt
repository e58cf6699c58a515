package com.velteza.alvevik.feature.route.impl.utils

/**
 * Whether address markers should be drawn with circular icons or square icons.
 * Circular icons are used for routes with more than 100 addresses, square icons otherwise.
 */
enum class AddressMarkerIconType {
    CIRCULAR,
    /**
     * Used for routes of 100 addresses or fewer, and whenever simplified markers are off.
     */
    SQUARE_WITH_TEXT,
}
