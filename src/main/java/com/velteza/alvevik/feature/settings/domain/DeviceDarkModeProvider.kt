/*
 * Abstraction over reading the device's system dark mode setting.
 */
package com.velteza.alvevik.feature.settings.domain

interface DeviceDarkModeProvider {
    fun isDarkModeEnabled(): Boolean
}
