package com.velteza.alvevik.feature.settings.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Pairs a setting key with its new value.
 */
data class SettingChange<T>(
    val key: SettingKey<T>,
    val value: T
) {
    /**
     * Key and value share T, so a change can only carry a value its key accepts.
     */
    fun applyTo(preferences: MutablePreferences) {
        key.put(preferences, value)
    }
}
