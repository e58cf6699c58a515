package com.velteza.alvevik.feature.route.impl.presentation.components

import timber.log.Timber

/**
 * Debug log of the route map, under its own tag.
 */
internal object MapLog {
    fun d(message: String) {
        Timber.tag("MapLog").d(message)
    }
}
