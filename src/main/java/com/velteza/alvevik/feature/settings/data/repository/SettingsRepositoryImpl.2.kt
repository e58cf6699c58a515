package com.velteza.alvevik.feature.settings.data.repository

import com.velteza.alvevik.feature.settings.SettingsFeatureModuleProvider
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingChange
import com.velteza.alvevik.feature.settings.data.model.SettingsState

/**
 * Binding T lets the key and value of a star-projected SettingChange be passed to each other with
 * one shared type.
 */
private fun <T> SettingChange<T>.applyTo(currentState: SettingsState): SettingsState =
    key.applyToState(currentState, value)

/**
 * Every call reloads all these flags from the provider and leaves the other fields untouched. Two
 * are inverted: external navigation is available unless disabled, and the app chooser is required
 * only when no default navigation mode is configured.
 */
internal fun SettingsState.withAvailabilityFlags(
    settingsFeatureModuleProvider: SettingsFeatureModuleProvider,
): SettingsState = copy(
    canAccessRestrictedSettings = settingsFeatureModuleProvider.canAccessRestrictedSettings(),
    isSubscriptionNameStale = settingsFeatureModuleProvider.isSubscriptionNameStale(),
    deleteAccountAvailable = settingsFeatureModuleProvider.isDeleteAccountAvailable(),
    highwayAndTollAvoidanceAvailable = settingsFeatureModuleProvider.isHighwayAndTollAvoidanceAvailable(),
    showOptimizationByTime = settingsFeatureModuleProvider.isOptimizationByTimeEnabled(),
    showOptimizationByTimeAndTraffic = settingsFeatureModuleProvider.isOptimizationByTimeAndTrafficEnabled(),
    drivingTravelModeSettingsAvailable = settingsFeatureModuleProvider.isDrivingTravelModeEnabled(),
    walkingTravelModeSettingsAvailable = settingsFeatureModuleProvider.isWalkingTravelModeEnabled(),
    bicyclingTravelModeSettingsAvailable = settingsFeatureModuleProvider.isBicyclingTravelModeEnabled(),
    showSimplifiedDestinationMarkersToggle = settingsFeatureModuleProvider.showSimplifiedDestinationMarkersToggle(),
    isDefaultSettingsSectionVisible = settingsFeatureModuleProvider.isDefaultSettingsSectionVisible(),
    isMultipleRoutesSectionVisible = settingsFeatureModuleProvider.isMultipleRoutesSectionVisible(),
    isMaximumRoutesVisible = settingsFeatureModuleProvider.isMaximumRoutesVisible(),
    isMaximumStopsVisible = settingsFeatureModuleProvider.isMaximumStopsVisible(),
    multipleRoutesRequiresSubscription = settingsFeatureModuleProvider.requiresSubscriptionForMultipleRoutes(),
    maximumRoutesLimit = settingsFeatureModuleProvider.getMaximumRoutesLimit(),
    maximumStopsLimit = settingsFeatureModuleProvider.getMaximumStopsLimit(),
    markerClusteringUsesAppOverride = settingsFeatureModuleProvider.isMarkerClusteringConfigurable(),
    isExternalNavigationAvailable = !settingsFeatureModuleProvider.isExternalNavigationDisabled(),
    externalNavigationRequiresAppChooser = !settingsFeatureModuleProvider.isDefaultNavigationModeConfigured(),
    isImmersiveRouteViewEnabled = settingsFeatureModuleProvider.isImmersiveRouteViewEnabledByDefault(),
    showImmersiveRouteViewSetting = settingsFeatureModuleProvider.isImmersiveRouteViewOptionVisible(),
)

private fun SettingsState.withChange(change: SettingChange<*>): SettingsState =
    change.applyTo(this)

/**
 * Changes are applied in iteration order, each to the state the previous one produced, so for a
 * repeated key the later change runs last. An empty iterable returns the receiver unchanged.
 */
internal fun SettingsState.withChanges(changes: Iterable<SettingChange<*>>): SettingsState =
    changes.fold(this) { state, change -> state.withChange(change) }
