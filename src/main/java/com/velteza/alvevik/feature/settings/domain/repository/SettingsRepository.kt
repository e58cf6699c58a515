/*
 * Settings store that exposes state as a StateFlow and as a synchronous snapshot. It offers single
 * and batched writes, key clearing with an optional callback that receives a SettingsState, and a
 * refresh of availability flags.
 */
package com.velteza.alvevik.feature.settings.domain.repository

import kotlinx.coroutines.flow.StateFlow
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingChange
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingKey
import com.velteza.alvevik.feature.settings.data.model.SettingsState

interface SettingsRepository {
    val settings: StateFlow<SettingsState>
    fun <T> updateSetting(key: SettingKey<T>, value: T)
    fun updateSettings(changes: List<SettingChange<*>>)
    fun clearSettings(
        keys: List<SettingKey<*>>,
        onCleared: suspend (SettingsState) -> Unit
    )
    fun clearSettings(keys: List<SettingKey<*>>)
    fun refreshAvailabilityFlags()
    val currentSettings: SettingsState
}
