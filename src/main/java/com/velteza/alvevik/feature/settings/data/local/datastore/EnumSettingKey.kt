/*
 * Stores an enum setting under a String DataStore key by constant name, so a stored value keeps
 * its meaning if the enum's constants are reordered; defaultValue and updateState go to the
 * SettingKey base.
 */
package com.velteza.alvevik.feature.settings.data.local.datastore

import com.velteza.alvevik.feature.settings.data.model.SettingsState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class EnumSettingKey<T : Enum<T>>(
    private val key: Preferences.Key<String>,
    override val defaultValue: T,
    updateState: (SettingsState, T) -> SettingsState
) : SettingKey<T>(defaultValue, updateState) {

    override fun get(preferences: Preferences): T {
        val name = preferences[key] ?: return defaultValue
        // Looks the stored name up among the constants of defaultValue's enum class; a name with
        // no match, such as one left by a renamed constant, reads as defaultValue instead of
        // throwing.
        return defaultValue.declaringJavaClass.enumConstants?.firstOrNull { it.name == name } ?: defaultValue
    }

    override fun put(preferences: MutablePreferences, value: T) {
        preferences[key] = value.name
    }

    override fun remove(preferences: MutablePreferences) {
        preferences.remove(key)
    }
}
