/*
 * Picks a popup width: the desired width, raised to at least the anchor or minimum width and
 * capped at the available width.
 */
package com.velteza.alvevik.ui.fragments.orders.list

internal fun resolveFacilityFilterPopupWidth(
    desiredWidth: Int,
    anchorWidth: Int,
    minPopupWidth: Int,
    maxAvailableWidth: Int,
): Int {
    val safeMaxWidth = maxAvailableWidth.coerceAtLeast(0)
    // Capping the lower bound at safeMaxWidth keeps the range valid, since coerceIn throws when
    // its minimum exceeds its maximum; e.g. desired 50, anchor 120, min 100, max 300 gives 120.
    val minPreferredWidth = maxOf(anchorWidth, minPopupWidth).coerceIn(0, safeMaxWidth)

    return desiredWidth.coerceIn(minPreferredWidth, safeMaxWidth)
}
