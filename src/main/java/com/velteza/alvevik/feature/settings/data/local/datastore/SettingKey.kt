package com.velteza.alvevik.feature.settings.data.local.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.velteza.alvevik.feature.settings.data.model.SettingsState

/**
 * A typed representation of a single DataStore preference slot.
 *
 * Each instance knows its [defaultValue], how to read its value from a [Preferences]
 * snapshot, how to write or remove it in [MutablePreferences], and how a value
 * updates a [SettingsState].
 */
sealed class SettingKey<T>(
    open val defaultValue: T,
    private val updateState: (SettingsState, T) -> SettingsState,
) {
    abstract fun get(preferences: Preferences): T

    abstract fun put(preferences: MutablePreferences, value: T)

    abstract fun remove(preferences: MutablePreferences)

    fun applyToState(currentState: SettingsState, value: T): SettingsState =
        updateState(currentState, value)

    /**
     * Lets a caller reset this key through the same SettingChange path as any other update,
     * without a separate removal step.
     */
    fun defaultValueChange(): SettingChange<T> = SettingChange(this, defaultValue)
}
