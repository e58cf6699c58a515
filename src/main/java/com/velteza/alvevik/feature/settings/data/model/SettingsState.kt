/*
 * Holds the settings screen state as one immutable data class, covering profile details, theme,
 * units, scanning behaviour, route defaults, map and navigation preferences, plus flags that show,
 * hide or enable sections. Integer and long fields use -1 to mean no value chosen, matching the
 * constants declared here. Two derived properties pick the values the UI should use: immersive
 * route view falls back to a default until the user has set it, and the subscription name is
 * blanked while marked stale.
 */
package com.velteza.alvevik.feature.settings.data.model

/**
 * Marks an Int setting with no value chosen; it equals the -1 defaults of
 * defaultRouteStartTimeMinutes, maximumRoutes, maximumStopsPerRoute and their limits.
 */
const val SETTINGS_VALUE_NOT_SET_INT = -1

/**
 * Long counterpart of the not-set marker, matching the -1 default of defaultRouteStartDateMillis.
 */
const val SETTINGS_VALUE_NOT_SET_LONG = -1L

/**
 * Equals the markerClusteringThreshold default, but the class repeats the literal 100 instead of
 * using this constant, so both must change together.
 */
const val DEFAULT_MARKER_CLUSTERING_THRESHOLD = 100

/**
 * Every property has a default, so SettingsState() builds a complete state; since all properties
 * are val, single values change through copy().
 */
data class SettingsState(
    val canAccessRestrictedSettings: Boolean = false,
    val isDeleteAccountAvailable: Boolean = false,
    val isHighwayAndTollAvoidanceAvailable: Boolean = false,
    val isSystemThemeEnabled: Boolean = true,
    val themeMode: ProfileThemeMode = ProfileThemeMode.LIGHT,
    val units: ProfileUnits = ProfileUnits.IMPERIAL,
    val timeFormat: ProfileTimeFormat = ProfileTimeFormat.HOUR_12,
    val shouldCloseCameraAfterFirstLabelCodeScan: Boolean = true,
    val shouldShowScannedDataAfterClosingCamera: Boolean = true,
    val shouldPlayBeepSoundWhenLabelCodeIsScanned: Boolean = true,
    val firstName: String = "",
    val lastName: String = "",
    val email: String = "",
    val profilePhotoPath: String = "",
    val subscriptionInfo: String = "",
    val isSubscriptionNameStale: Boolean = false,
    val phoneNumber: String = "",
    val defaultRouteStartDateMillis: Long = -1L,
    val defaultRouteStartTimeMinutes: Int = -1,
    val defaultRouteTravelMode: ProfileRouteTravelMode = ProfileRouteTravelMode.DRIVING,
    val defaultRouteOptimizationFor: ProfileRouteOptimizationFor =
        ProfileRouteOptimizationFor.SHORTEST_TRAVEL_TIME,
    val isOptimizationByTimeEnabled: Boolean = true,
    val isOptimizationByTimeAndTrafficEnabled: Boolean = true,
    val isDrivingTravelModeEnabled: Boolean = true,
    val isWalkingTravelModeEnabled: Boolean = true,
    val isBicyclingTravelModeEnabled: Boolean = true,
    val avoidHighways: Boolean = false,
    val avoidTolls: Boolean = false,
    val isOptimizationEnabled: Boolean = true,
    val routeEnd: ProfileRouteEnd = ProfileRouteEnd.END_ANYWHERE,
    val splitIntoMultipleRoutes: Boolean = true,
    val maximumRoutes: Int = -1,
    val maximumStopsPerRoute: Int = -1,
    val isDefaultSettingsSectionVisible: Boolean = true,
    val isMultipleRoutesSectionVisible: Boolean = true,
    val isMaximumRoutesVisible: Boolean = true,
    val isMaximumStopsVisible: Boolean = true,
    val requiresSubscriptionForMultipleRoutes: Boolean = false,
    val maximumRoutesLimit: Int = -1,
    val maximumStopsLimit: Int = -1,
    val maximumRouteDurationMinutes: Int = 480,
    val isScheduleRoutesEnabled: Boolean = false,
    val defaultNavigationAppPackageName: String = "",
    val navigationMode: ProfileNavigationMode = ProfileNavigationMode.CONTINUOUS,
    val navigatePrecision: ProfileNavigatePrecision = ProfileNavigatePrecision.COORDINATES,
    val mapType: ProfileMapType = ProfileMapType.DEFAULT,
    val routePreviewMapType: ProfileMapType = ProfileMapType.DEFAULT,
    val isLiveTrafficOverlayEnabled: Boolean = false,
    val isMarkerClusteringEnabled: Boolean = true,
    val markerClusteringThreshold: Int = 100,
    val isMarkerClusteringVisible: Boolean = false,
    val showSpeedLimit: ProfileShowSpeedLimit = ProfileShowSpeedLimit.ONLY_WHEN_SPEEDING,
    val colorScheme: ProfileColorScheme = ProfileColorScheme.AUTO,
    val isImmersiveRouteViewEnabled: Boolean = false,
    val isImmersiveRouteViewSet: Boolean = false,
    val isImmersiveRouteViewDefaultEnabled: Boolean = false,
    val isImmersiveRouteViewVisible: Boolean = true,
    val isSimplifiedDestinationMarkersEnabled: Boolean = true,
    val isSimplifiedDestinationMarkersToggleVisible: Boolean = true,
    val isNavigationAppVisible: Boolean = true,
    val isNavigationModeVisible: Boolean = true,
    val isVoiceGuidanceEnabled: Boolean = true,
    val guidanceLevel: ProfileGuidanceLevel = ProfileGuidanceLevel.DEFAULT,
    val voice: ProfileVoice = ProfileVoice.ENGLISH_MALE,
    val isMuteButtonEnabled: Boolean = true,
    val isRouteComplianceEnabled: Boolean = true,
) {
    // Uses the user's explicit choice once isImmersiveRouteViewSet is true, else the default; for
    // example set=false, enabled=true, default=false gives false.
    val effectiveImmersiveRouteViewEnabled: Boolean
        get() = if (isImmersiveRouteViewSet) {
            isImmersiveRouteViewEnabled
        } else {
            isImmersiveRouteViewDefaultEnabled
        }

    // Returns an empty string while isSubscriptionNameStale is true so an outdated name is not
    // shown; otherwise subscriptionInfo unchanged.
    val effectiveSubscriptionName: String
        get() = if (isSubscriptionNameStale) "" else subscriptionInfo
}
