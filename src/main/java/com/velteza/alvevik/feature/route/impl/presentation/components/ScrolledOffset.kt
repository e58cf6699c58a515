package com.velteza.alvevik.feature.route.impl.presentation.components

/**
 * Provides the current scrolled offset.
 */
fun interface ScrolledOffset {
    /**
     * @return the current scrolled offset.
     */
    fun offset(): Float
}
