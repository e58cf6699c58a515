package com.velteza.alvevik.feature.settings

import app.flow.P_2

/** Persistence contract for settings values. */
interface SettingsApi {
    /** Latest navigation settings snapshot. */
    val navigationSettings: P_2<NavigationSettings>

    var defaultRouteOptimizationFor: Int

    /**
     * Single-value read; navigationSettings also carries this flag in its snapshot.
     */
    val isExtendedGuidanceEnabled: Boolean

    var distanceUnit: Int

    var defaultRouteTravelMode: Int

    val showSpeedLimitMode: SpeedLimitDisplayMode

    fun selectNavigationApp(packageName: String)

    fun updateMemberProfile(firstName: String, lastName: String, email: String)

    var isVoiceGuidanceEnabled: Boolean

    var accountTypeAlias: String

    var isDefaultRouteAvoidHighwaysEnabled: Boolean

    var isDefaultRouteAvoidTollsEnabled: Boolean

    var defaultRouteEndPolicy: RouteEndPolicy

    val defaultMultipleRoutesSettings: MultipleRoutesSettings

    var inAppNavigationMode: Int

    val isDarkThemeEnabled: Boolean

    val navigatePrecision: NavigatePrecision

    var isImmersiveRouteViewEnabled: Boolean

    /**
     * Tells whether immersive route view was explicitly set, apart from its value.
     */
    val isImmersiveRouteViewSet: Boolean

    val defaultNavigationApp: DefaultNavigationApp

    val availableNavigationApps: List<NavigationAppOption>

    val memberFirstName: String

    val memberLastName: String

    val memberEmail: String

    /**
     * Clears the fields written by updateMemberProfile.
     */
    fun clearMemberProfile()

    fun clearAccountTypeAlias()

    val routePreviewMapType: Int

    var mapType: Int

    /**
     * Observable, unlike isDarkThemeEnabled, which is a one-time read.
     */
    val forcedDarkMode: P_2<Boolean>

    val isNavigationDarkColorSchemeEnabled: Boolean

    val isLiveTrafficOverlayEnabled: Boolean
}
