package com.velteza.alvevik.feature.settings

import app.flow.g_2

/**
 * Provider contract exposed to the Settings feature.
 */
interface SettingsFeatureModuleProvider {
    /** Active account session. */
    val accountSession: SettingsAccountSession

    /** Whether the cached subscription name is out of date. */
    val isSubscriptionNameStale: Boolean

    /** Emits when the subscription state changes. */
    fun observeSubscriptionStateChanges(): g_2<Unit>

    /** Maximum routes in multi-route optimization. */
    val maximumRoutesLimit: Int

    /** Maximum stops per route in multi-route optimization. */
    val maximumStopsLimit: Int

    /**
     * Controls visibility only; the cap itself is maximumRoutesLimit.
     */
    val isMaximumRoutesVisible: Boolean

    /**
     * Controls visibility only; the cap itself is maximumStopsLimit.
     */
    val isMaximumStopsVisible: Boolean

    val isMultipleRoutesSectionVisible: Boolean

    fun requiresSubscriptionForMultipleRoutes(): Boolean

    val isOptimizationByTimeEnabled: Boolean

    val isOptimizationByTimeAndTrafficEnabled: Boolean

    /**
     * No trucking flag exists here, unlike the other travel modes.
     */
    val isWalkingTravelModeEnabled: Boolean

    val isDrivingTravelModeEnabled: Boolean

    val isHighwayAndTollAvoidanceAvailable: Boolean

    val isBicyclingTravelModeEnabled: Boolean

    val isImmersiveRouteViewOptionVisible: Boolean

    val isDefaultSettingsSectionVisible: Boolean

    val isImmersiveRouteViewEnabledByDefault: Boolean

    val isExternalNavigationDisabled: Boolean

    val isDeleteAccountAvailable: Boolean

    val isMarkerClusteringConfigurable: Boolean

    fun showSimplifiedDestinationMarkersToggle(): Boolean

    /**
     * These sync calls push values outward and return nothing, so callers keep their own copy.
     */
    fun syncMarkerClusteringEnabled(enabled: Boolean)

    fun syncMarkerClusteringThreshold(threshold: Int)

    fun syncSimplifiedDestinationMarkersEnabled(enabled: Boolean)

    val isDefaultNavigationModeConfigured: Boolean

    /**
     * Queried as a function on each use rather than read as a stored property.
     */
    fun canAccessRestrictedSettings(): Boolean
}
