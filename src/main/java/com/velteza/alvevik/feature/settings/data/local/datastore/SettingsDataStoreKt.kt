@file:JvmName("SettingsDataStoreKt")

package com.velteza.alvevik.feature.settings.data.local.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Renaming this points the store at a different file, so previously saved settings would no longer
 * be read.
 */
internal const val SETTINGS_DATASTORE_NAME = "profile_settings"

/** Profile settings store; legacy settings are migrated into it on first access. */
internal val Context.settingsStore: DataStore<Preferences> by preferencesDataStore(
    name = SETTINGS_DATASTORE_NAME,
    produceMigrations = { context -> listOf(LegacySettingsMigration(context)) },
)
