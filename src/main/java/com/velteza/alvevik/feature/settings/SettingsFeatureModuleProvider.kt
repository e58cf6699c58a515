package com.velteza.alvevik.feature.settings

import kotlinx.coroutines.flow.Flow

/**
 * Provider contract exposed to the Settings feature.
 */
interface SettingsFeatureModuleProvider {
    /** Active account session. */
    fun getAccountSession(): SettingsAccountSession?

    /** Whether the cached subscription name is out of date. */
    fun isSubscriptionNameStale(): Boolean

    /** Emits when the subscription state changes. */
    fun observeSubscriptionStateChanges(): Flow<Unit>

    /** Maximum routes in multi-route optimization. */
    fun getMaximumRoutesLimit(): Int

    /** Maximum stops per route in multi-route optimization. */
    fun getMaximumStopsLimit(): Int

    /**
     * Controls visibility only; the cap itself is maximumRoutesLimit.
     */
    fun isMaximumRoutesVisible(): Boolean

    /**
     * Controls visibility only; the cap itself is maximumStopsLimit.
     */
    fun isMaximumStopsVisible(): Boolean

    fun isMultipleRoutesSectionVisible(): Boolean

    fun requiresSubscriptionForMultipleRoutes(): Boolean

    fun isOptimizationByTimeEnabled(): Boolean

    fun isOptimizationByTimeAndTrafficEnabled(): Boolean

    /**
     * No trucking flag exists here, unlike the other travel modes.
     */
    fun isWalkingTravelModeEnabled(): Boolean

    fun isDrivingTravelModeEnabled(): Boolean

    fun isHighwayAndTollAvoidanceAvailable(): Boolean

    fun isBicyclingTravelModeEnabled(): Boolean

    fun isImmersiveRouteViewOptionVisible(): Boolean

    fun isDefaultSettingsSectionVisible(): Boolean

    fun isImmersiveRouteViewEnabledByDefault(): Boolean

    fun isExternalNavigationDisabled(): Boolean

    fun isDeleteAccountAvailable(): Boolean

    fun isMarkerClusteringConfigurable(): Boolean

    fun showSimplifiedDestinationMarkersToggle(): Boolean

    /**
     * These sync calls push values outward and return nothing, so callers keep their own copy.
     */
    fun syncMarkerClusteringEnabled(enabled: Boolean)

    fun syncMarkerClusteringThreshold(threshold: Int)

    fun syncSimplifiedDestinationMarkersEnabled(enabled: Boolean)

    fun isDefaultNavigationModeConfigured(): Boolean

    /**
     * Queried as a function on each use rather than read as a stored property.
     */
    fun canAccessRestrictedSettings(): Boolean
}
