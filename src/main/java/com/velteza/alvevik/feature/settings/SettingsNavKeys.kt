package com.velteza.alvevik.feature.settings

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * Navigation keys for the Settings back stack entry.
 */
object SettingsNavKeys {

    /**
     * Root route entry for the Settings tab.
     */
    @Serializable
    data object Main : NavKey
}
