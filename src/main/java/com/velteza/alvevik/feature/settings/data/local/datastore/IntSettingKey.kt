/*
 * Binds an Int DataStore key to a typed setting: get falls back to defaultValue when the key is
 * absent, put and remove edit a MutablePreferences, and defaultValue and updateState go to the
 * SettingKey base.
 */
package com.velteza.alvevik.feature.settings.data.local.datastore

import com.velteza.alvevik.feature.settings.data.model.SettingsState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Int preference with default and state update.
 */
class IntSettingKey(
    private val key: Preferences.Key<Int>,
    override val defaultValue: Int,
    updateState: (SettingsState, Int) -> SettingsState
) : SettingKey<Int>(defaultValue, updateState) {

    override fun get(preferences: Preferences): Int {
        // An absent key and a stored value equal to the default read the same here.
        return preferences[key] ?: defaultValue
    }

    override fun put(preferences: MutablePreferences, value: Int) {
        preferences[key] = value
    }

    override fun remove(preferences: MutablePreferences) {
        // After removal, get returns defaultValue again.
        preferences.remove(key)
    }
}
