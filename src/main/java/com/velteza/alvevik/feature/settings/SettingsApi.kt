/*
 * Declares the settings store contract. Many values are read and written through synchronous
 * getter and setter pairs. Navigation settings and forced dark mode are exposed as StateFlow, so
 * collectors get the current value and every later change. Several values are bare Int codes whose
 * valid range the type does not limit. Some values have a getter but no setter in this interface.
 */
package com.velteza.alvevik.feature.settings

import kotlinx.coroutines.flow.StateFlow

/** Persistence contract for settings values. */
interface SettingsApi {
    /** Latest navigation settings snapshot. */
    fun getNavigationSettings(): StateFlow<NavigationSettings>

    /**
     * Like the other Int pairs, this passes raw codes, and nothing here checks a value before it
     * is set.
     */
    fun getDefaultRouteOptimizationFor(): Int


    fun setDefaultRouteOptimizationFor(value: Int)

    /**
     * A one-off read, while the NavigationSettings snapshot from getNavigationSettings also
     * carries an isExtendedGuidanceEnabled field.
     */
    fun isExtendedGuidanceEnabled(): Boolean

    fun getDistanceUnit(): Int


    fun setDistanceUnit(value: Int)

    fun getDefaultRouteTravelMode(): Int


    fun setDefaultRouteTravelMode(value: Int)

    fun getShowSpeedLimitMode(): SpeedLimitDisplayMode

    fun selectNavigationApp(packageName: String)

    fun updateMemberProfile(firstName: String, lastName: String, email: String)

    fun isVoiceGuidanceEnabled(): Boolean


    fun setVoiceGuidanceEnabled(value: Boolean)

    fun getAccountTypeAlias(): String


    fun setAccountTypeAlias(value: String)

    fun isDefaultRouteAvoidHighwaysEnabled(): Boolean


    fun setDefaultRouteAvoidHighwaysEnabled(value: Boolean)

    fun isDefaultRouteAvoidTollsEnabled(): Boolean


    fun setDefaultRouteAvoidTollsEnabled(value: Boolean)

    fun getDefaultRouteEndPolicy(): RouteEndPolicy


    fun setDefaultRouteEndPolicy(value: RouteEndPolicy)

    fun getDefaultMultipleRoutesSettings(): MultipleRoutesSettings

    fun getInAppNavigationMode(): Int


    fun setInAppNavigationMode(value: Int)

    fun isDarkThemeEnabled(): Boolean

    fun getNavigatePrecision(): NavigatePrecision

    fun isImmersiveRouteViewEnabled(): Boolean


    fun setImmersiveRouteViewEnabled(value: Boolean)

    fun isImmersiveRouteViewSet(): Boolean

    /**
     * The return type is nullable, so callers must handle there being no default app.
     */
    fun getDefaultNavigationApp(): DefaultNavigationApp?

    fun getAvailableNavigationApps(): List<NavigationAppOption>

    fun getMemberFirstName(): String

    fun getMemberLastName(): String

    fun getMemberEmail(): String

    fun clearMemberProfile()

    fun clearAccountTypeAlias()

    fun getRoutePreviewMapType(): Int

    fun getMapType(): Int


    fun setMapType(value: Int)

    /**
     * Emits a nullable Boolean, so collectors must treat null as a third state besides true and
     * false.
     */
    fun getForcedDarkMode(): StateFlow<Boolean?>

    fun isNavigationDarkColorSchemeEnabled(): Boolean

    fun isLiveTrafficOverlayEnabled(): Boolean
}
