/*
 * Binds a Boolean DataStore key to a typed setting whose reads fall back to defaultValue when the
 * key is absent, while defaultValue and updateState are also handed to the SettingKey base.
 */
package com.velteza.alvevik.feature.settings.data.local.datastore

import com.velteza.alvevik.feature.settings.data.model.SettingsState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Boolean preference with default and state update.
 */
class BooleanSettingKey(
    private val key: Preferences.Key<Boolean>,
    override val defaultValue: Boolean,
    updateState: (SettingsState, Boolean) -> SettingsState
) : SettingKey<Boolean>(defaultValue, updateState) {

    /**
     * Unlike get, this tells a stored value apart from an absent key, which matters because both
     * read the same when the stored value equals defaultValue.
     */
    fun isSet(preferences: Preferences): Boolean {
        return preferences.contains(key)
    }

    override fun get(preferences: Preferences): Boolean {
        return preferences[key] ?: defaultValue
    }

    override fun put(preferences: MutablePreferences, value: Boolean) {
        preferences[key] = value
    }

    override fun remove(preferences: MutablePreferences) {
        preferences.remove(key)
    }
}
