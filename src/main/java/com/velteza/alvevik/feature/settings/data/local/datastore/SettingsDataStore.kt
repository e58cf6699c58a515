package com.velteza.alvevik.feature.settings.data.local.datastore

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

/**
 * Public facade around the settings DataStore.
 *
 * Two concerns only:
 *  - read: [settingsFlow] projects the stored preferences into [SettingsState].
 *  - write: clear a set of keys in one transaction, or apply N
 *           [SettingChange]s in one transaction.
 */
class SettingsDataStore @Inject constructor(@param:ApplicationContext private val context: Context) {
    private val dataStore = context.settingsStore

    /**
     * An IOException on read becomes empty preferences, so every setting shows its default; any
     * other exception still reaches the collector.
     */
    val settingsFlow: Flow<SettingsState> = dataStore.data
        .catch { exception ->
            if (exception is IOException) emit(emptyPreferences()) else throw exception
        }
        .map { prefs -> prefs.toSettingsState() }

    private suspend inline fun updatePreferences(crossinline mutate: (MutablePreferences) -> Unit) {
        dataStore.edit { prefs -> mutate(prefs) }
    }

    /**
     * Removes the given [keys] in a single transaction and returns the state that
     * was stored before the keys were removed.
     */
    suspend fun clearSettings(keys: Iterable<SettingKey<*>>): SettingsState {
        var persistedBeforeClear = SettingsState()
        // The snapshot is taken inside the same transaction as the removals, so it matches exactly
        // the data being cleared.
        updatePreferences { prefs ->
            persistedBeforeClear = prefs.toSettingsState()
            keys.forEach { key -> key.remove(prefs) }
        }
        return persistedBeforeClear
    }

    /** Applies any number of [SettingChange]s atomically in a single transaction. */
    suspend fun updateSettings(changes: Iterable<SettingChange<*>>) {
        // If any change throws, edit commits nothing, so a batch is never partly written.
        updatePreferences { prefs ->
            changes.forEach { change -> change.applyTo(prefs) }
        }
    }
}
