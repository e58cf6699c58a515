package com.velteza.alvevik.ui.map

/**
 * Decides whether the bound cluster renderer can be reused for a repaint:
 * only when the map has not been cleared since the last render and the
 * address-list size is unchanged.
 */
internal class ClusterRendererReuse {

    /**
     * Address-list size captured at the last render, or [NOT_RENDERED]
     * when nothing has been rendered yet.
     * @see canReuseRenderer
     */
    private var renderedAddressSize: Int = NOT_RENDERED

    /**
     * Set true when the map is cleared; reset by [onRendered].
     * @see canReuseRenderer
     */
    private var mapCleared: Boolean = false

    /**
     * @param addressSize number of addresses the caller intends to render.
     * @return `true` when the previous render's address-list size
     *   matches AND the map has not been cleared since.
     */
    fun canReuseRenderer(addressSize: Int): Boolean =
        !mapCleared && renderedAddressSize == addressSize

    /**
     * Records that the map has been cleared.
     */
    fun onMapCleared() {
        // Stays true until the next onRendered, so any number of clears before a render forces
        // exactly one rebuild.
        mapCleared = true
    }

    /**
     * Records that a render with [addressSize] addresses just completed
     * and resets the cleared flag.
     *
     * @param addressSize address-list size just rendered.
     */
    fun onRendered(addressSize: Int) {
        // Only the list size is kept, so a different list of the same length still counts as
        // reusable.
        renderedAddressSize = addressSize
        mapCleared = false
    }

    /**
     * -1 never equals a list size, so canReuseRenderer returns false until the first onRendered.
     */
    private companion object {
        /** Sentinel for "no render yet". */
        const val NOT_RENDERED = -1
    }
}
