/*
 * Keeps settings in memory as a StateFlow and mirrors them with SettingsDataStore. Writes update
 * the flow at once by compare-and-set and then persist in the background in the application scope.
 * The init block collects the store's flow and subscription changes to replace the state. States
 * taken from the store or refreshed on subscription changes get availability flags recomputed from
 * SettingsFeatureModuleProvider. Three marker settings are pushed back to that provider after
 * updates and store emissions.
 */
package com.velteza.alvevik.feature.settings.data.repository

import javax.inject.Inject
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingChange
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingKey
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsDataStore
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.StateFlow

class SettingsRepositoryImpl @Inject constructor(
    private val settingsDataStore: SettingsDataStore,
    private val settingsFeatureModuleProvider: SettingsFeatureModuleProvider,
    @param:ApplicationCoroutineScope private val applicationScope: CoroutineScope,
) : SettingsRepository {

    /**
     * Starts from defaults plus the current availability flags, so readers see flags before the
     * store first emits.
     */
    private val mutableSettings: MutableStateFlow<SettingsState> = MutableStateFlow(
        SettingsState().withAvailabilityFlags(settingsFeatureModuleProvider)
    )
    override val settings: StateFlow<SettingsState> = mutableSettings.asStateFlow()

    override val currentSettings: SettingsState get() = settings.value

    override fun refreshAvailabilityFlags() {
        // Retry until the compare-and-set succeeds.
        do {
            val current = mutableSettings.value
        } while (!mutableSettings.compareAndSet(current, current.withAvailabilityFlags(settingsFeatureModuleProvider)))
    }

    override fun <T> updateSetting(key: SettingKey<T>, value: T) {
        updateSettings(listOf(SettingChange(key = key, value = value)))
    }

    /**
     * Changes fold into the state in list order, so later changes are applied on top of earlier
     * ones. The caller returns before the store write runs.
     */
    override fun updateSettings(changes: List<SettingChange<*>>) {
        do {
            val current = mutableSettings.value
        } while (!mutableSettings.compareAndSet(current, current.withChanges(changes)))
        // Reads the flow again rather than reusing the computed state, so another writer's change
        // made after the set may be included.
        syncDerivedPreferences(mutableSettings.value)
        applicationScope.launch {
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
        do {
            val current = mutableSettings.value
            // The reset changes are rebuilt on every retry; each key is mapped to its
            // default-value change.
            val clearedChanges = keys.map { key -> key.defaultValueChange() }
        } while (!mutableSettings.compareAndSet(current, current.withChanges(clearedChanges)))
        applicationScope.launch {
            // onCleared gets the state returned by the store's clearSettings, and runs only after
            // that suspend call completes.
            onCleared(settingsDataStore.clearSettings(keys))
        }
    }

    /**
     * Runs after the property initializers above, so mutableSettings exists before collection
     * starts; launchIn returns without waiting.
     */
    init {
        settingsDataStore.settingsFlow
            .onEach { settings ->
                do {
                    val current = mutableSettings.value
                } while (!mutableSettings.compareAndSet(current, settings.withAvailabilityFlags(settingsFeatureModuleProvider)))
                syncDerivedPreferences(settings)
            }
            .launchIn(applicationScope)

        // Each subscription-state change recomputes only the flags and limits, keeping the stored
        // setting values.
        settingsFeatureModuleProvider.observeSubscriptionStateChanges()
            .onEach { refreshAvailabilityFlags() }
            .launchIn(applicationScope)
    }

    /**
     * Copies the simplified-marker flag, the clustering flag and the clustering threshold into the
     * provider.
     */
    private fun syncDerivedPreferences(settings: SettingsState) {
        settingsFeatureModuleProvider.syncSimplifiedDestinationMarkersEnabled(
            settings.isSimplifiedDestinationMarkersEnabled
        )
        settingsFeatureModuleProvider.syncMarkerClusteringEnabled(settings.isMarkerClusteringEnabled)
        settingsFeatureModuleProvider.syncMarkerClusteringThreshold(settings.markerClusteringThreshold)
    }

}

/**
 * The type parameter ties key and value to the same T, so applyToState receives a value of the
 * key's type even when called through SettingChange<*>.
 */
internal fun <T> SettingChange<T>.applyTo(currentState: SettingsState): SettingsState =
    key.applyToState(currentState, value)

/**
 * Overwrites only flag and limit fields and leaves setting values alone. isNavigationAppVisible
 * and isNavigationModeVisible are negations of provider checks.
 */
internal fun SettingsState.withAvailabilityFlags(
    settingsFeatureModuleProvider: SettingsFeatureModuleProvider,
): SettingsState = copy(
    canAccessRestrictedSettings = settingsFeatureModuleProvider.canAccessRestrictedSettings(),
    isSubscriptionNameStale = settingsFeatureModuleProvider.isSubscriptionNameStale(),
    isDeleteAccountAvailable = settingsFeatureModuleProvider.isDeleteAccountAvailable(),
    isHighwayAndTollAvoidanceAvailable = settingsFeatureModuleProvider.isHighwayAndTollAvoidanceAvailable(),
    isOptimizationByTimeEnabled = settingsFeatureModuleProvider.isOptimizationByTimeEnabled(),
    isOptimizationByTimeAndTrafficEnabled = settingsFeatureModuleProvider.isOptimizationByTimeAndTrafficEnabled(),
    isDrivingTravelModeEnabled = settingsFeatureModuleProvider.isDrivingTravelModeEnabled(),
    isWalkingTravelModeEnabled = settingsFeatureModuleProvider.isWalkingTravelModeEnabled(),
    isBicyclingTravelModeEnabled = settingsFeatureModuleProvider.isBicyclingTravelModeEnabled(),
    isSimplifiedDestinationMarkersToggleVisible = settingsFeatureModuleProvider.showSimplifiedDestinationMarkersToggle(),
    isDefaultSettingsSectionVisible = settingsFeatureModuleProvider.isDefaultSettingsSectionVisible(),
    isMultipleRoutesSectionVisible = settingsFeatureModuleProvider.isMultipleRoutesSectionVisible(),
    isMaximumRoutesVisible = settingsFeatureModuleProvider.isMaximumRoutesVisible(),
    isMaximumStopsVisible = settingsFeatureModuleProvider.isMaximumStopsVisible(),
    requiresSubscriptionForMultipleRoutes = settingsFeatureModuleProvider.requiresSubscriptionForMultipleRoutes(),
    maximumRoutesLimit = settingsFeatureModuleProvider.getMaximumRoutesLimit(),
    maximumStopsLimit = settingsFeatureModuleProvider.getMaximumStopsLimit(),
    isMarkerClusteringVisible = settingsFeatureModuleProvider.isMarkerClusteringConfigurable(),
    isNavigationAppVisible = !settingsFeatureModuleProvider.isExternalNavigationDisabled(),
    isNavigationModeVisible = !settingsFeatureModuleProvider.isDefaultNavigationModeConfigured(),
    isImmersiveRouteViewDefaultEnabled = settingsFeatureModuleProvider.isImmersiveRouteViewEnabledByDefault(),
    isImmersiveRouteViewVisible = settingsFeatureModuleProvider.isImmersiveRouteViewOptionVisible(),
)

internal fun SettingsState.withChange(change: SettingChange<*>): SettingsState =
    change.applyTo(this)

/**
 * Folds left to right, so [A, B] gives this.withChange(A).withChange(B); an empty list returns the
 * receiver.
 */
internal fun SettingsState.withChanges(changes: Iterable<SettingChange<*>>): SettingsState =
    changes.fold(this) { state, change -> state.withChange(change) }
