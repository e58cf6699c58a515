package com.velteza.alvevik.feature.settings.domain

/**
 * Keeps the device dark-mode check behind an interface, free of Context.
 */
internal interface DeviceDarkModeProvider {
    fun isDarkModeEnabled(): Boolean
}
