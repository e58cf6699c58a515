package com.velteza.alvevik.feature.settings.data.repository

import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingChange
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingKey
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsDataStore
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository

import uj.P_2
import uj.d

import app.flow.B_2
import app.flow.M
import app.flow.R
import app.flow.a
import app.flow.c

class SettingsRepositoryImpl(
    private val settingsDataStore: SettingsDataStore,
    private val settingsFeatureModuleProvider: SettingsFeatureModuleProvider,
    @param:ApplicationCoroutineScope private val applicationScope: P_2,
) : SettingsRepository {

    /**
     * Starts from defaults with availability flags applied, so reads before the first stored
     * emission still get a usable state.
     */
    private val mutableSettings: B_2<SettingsState> = a(
        SettingsState().withAvailabilityFlags(settingsFeatureModuleProvider)
    )
    override val settings: app.flow.P_2<SettingsState> = mutableSettings.c()

    override fun getCurrentSettings(): SettingsState = settings.value

    /**
     * Recomputes flags from whatever value is current at each attempt, so a concurrent update is
     * not overwritten.
     */
    override fun refreshAvailabilityFlags() {
        // Retry until the compare-and-set succeeds.
        do {
            val current = mutableSettings.value
        } while (!mutableSettings.d(current, current.withAvailabilityFlags(settingsFeatureModuleProvider)))
    }

    override fun <T> updateSetting(key: SettingKey<T>, value: T) {
        updateSettings(listOf(SettingChange(key = key, value = value)))
    }

    override fun updateSettings(changes: List<SettingChange<*>>) {
        do {
            val current = mutableSettings.value
        } while (!mutableSettings.d(current, current.withChanges(changes)))
        // Reads the value after the loop, so it may already include a later concurrent change.
        syncDerivedPreferences(mutableSettings.value)
        // The stored write runs in the application scope after the in-memory state already shows
        // the change.
        applicationScope.d {
            settingsDataStore.updateSettings(changes)
        }
    }

    override fun clearSettings(keys: List<SettingKey<*>>) {
        clearSettings(keys) {}
    }

    override fun clearSettings(
        keys: List<SettingKey<*>>,
        onCleared: suspend (SettingsState) -> Unit,
    ) {
        // Memory is reset to defaults first; onCleared receives the state returned by the
        // datastore clear.
        do {
            val current = mutableSettings.value
            val clearedChanges = keys.map { key -> key.defaultValueChange() }
        } while (!mutableSettings.d(current, current.withChanges(clearedChanges)))
        applicationScope.d {
            onCleared(settingsDataStore.clearSettings(keys))
        }
    }

    init {
        settingsDataStore.settingsFlow
            .R { settings ->
                do {
                    // Each stored emission replaces the in-memory state wholesale; only
                    // availability flags are recomputed on top.
                    val current = mutableSettings.value
                } while (!mutableSettings.d(current, settings.withAvailabilityFlags(settingsFeatureModuleProvider)))
                syncDerivedPreferences(settings)
            }
            .M(applicationScope)

        // Subscription changes can change availability flags without any stored setting changing.
        settingsFeatureModuleProvider.observeSubscriptionStateChanges()
            .R { refreshAvailabilityFlags() }
            .M(applicationScope)
    }

    private fun syncDerivedPreferences(settings: SettingsState) {
        settingsFeatureModuleProvider.syncSimplifiedDestinationMarkersEnabled(
            settings.isSimplifiedDestinationMarkersEnabled
        )
        settingsFeatureModuleProvider.syncMarkerClusteringEnabled(settings.isMarkerClusteringEnabled)
        settingsFeatureModuleProvider.syncMarkerClusteringThreshold(settings.markerClusteringThreshold)
    }

}
