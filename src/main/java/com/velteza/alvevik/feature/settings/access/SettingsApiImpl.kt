/*
 * Adapts the stored settings from SettingsRepository into the values the SettingsApi contract
 * exposes. Injected mappers convert stored profile types to API ints and enums, and changes go
 * back through repository.updateSetting or clearSettings using preference keys. Most getters read
 * repository.currentSettings synchronously at call time. Two StateFlows are built once at
 * construction and kept hot in the application scope: navigationSettings, which also follows
 * device dark mode, and forcedDarkMode, which follows only the theme fields. Navigation-app
 * questions go to DefaultNavigationAppManager, and clearing the profile also evicts the cached
 * profile photo.
 */
package com.velteza.alvevik.feature.settings.access

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context

import com.velteza.alvevik.core.ui.extensions.deviceDarkModeFlow
import com.velteza.alvevik.core.ui.extensions.isDeviceDarkModeEnabled
import com.velteza.alvevik.core.utils.ApplicationCoroutineScope
import com.velteza.alvevik.feature.settings.DefaultNavigationApp
import com.velteza.alvevik.feature.settings.MultipleRoutesSettings
import com.velteza.alvevik.feature.settings.NavigatePrecision
import com.velteza.alvevik.feature.settings.NavigationAppOption
import com.velteza.alvevik.feature.settings.NavigationSettings
import com.velteza.alvevik.feature.settings.RouteEndPolicy
import com.velteza.alvevik.feature.settings.SettingsApi
import com.velteza.alvevik.feature.settings.SpeedLimitDisplayMode
import com.velteza.alvevik.feature.settings.access.mapper.NavigatePrecisionApiMapper
import com.velteza.alvevik.feature.settings.access.mapper.NavigationSettingsApiMapper
import com.velteza.alvevik.feature.settings.access.mapper.ProfileMapTypeApiMapper
import com.velteza.alvevik.feature.settings.access.mapper.ProfileNavigationModeApiMapper
import com.velteza.alvevik.feature.settings.access.mapper.ProfileRouteTravelModeApiMapper
import com.velteza.alvevik.feature.settings.access.mapper.ProfileUnitsApiMapper
import com.velteza.alvevik.feature.settings.access.mapper.toApiOptimizationType
import com.velteza.alvevik.feature.settings.access.mapper.toSupportedOptimizationType
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsPreferenceKeys
import com.velteza.alvevik.feature.settings.data.model.ProfileGuidanceLevel
import com.velteza.alvevik.feature.settings.data.model.ProfileThemeMode
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.data.model.resolvesToDark
import com.velteza.alvevik.feature.settings.domain.DefaultNavigationAppManager
import com.velteza.alvevik.feature.settings.domain.ProfilePhotoCache
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository
import com.velteza.alvevik.feature.settings.support.RouteEndPolicySupportMapper

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** Default [SettingsApi] implementation backed by settings repository and mappers. */
class SettingsApiImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val repository: SettingsRepository,
    private val defaultNavigationAppManager: DefaultNavigationAppManager,
    private val profileUnitsApiMapper: ProfileUnitsApiMapper,
    private val profileRouteTravelModeApiMapper: ProfileRouteTravelModeApiMapper,
    private val profileMapTypeApiMapper: ProfileMapTypeApiMapper,
    private val profileNavigationModeApiMapper: ProfileNavigationModeApiMapper,
    private val navigatePrecisionApiMapper: NavigatePrecisionApiMapper,
    private val routeEndPolicySupportMapper: RouteEndPolicySupportMapper,
    private val navigationSettingsApiMapper: NavigationSettingsApiMapper,
    private val profilePhotoCache: ProfilePhotoCache,
    @ApplicationCoroutineScope private val applicationScope: CoroutineScope,
) : SettingsApi {

    /**
     * Combines repository settings with the device dark-mode flow, so the mapped
     * NavigationSettings is rebuilt when either one emits. For example, toggling system dark mode
     * re-emits even when no setting changed. The initial value is mapped from the current snapshot
     * and device state, so collectors have a usable value before the first combine emission.
     * SharingStarted.Eagerly starts collecting at once in applicationScope, so the flow stays
     * active for as long as that scope does.
     */
    private val navigationSettings: StateFlow<NavigationSettings> =
        combine(repository.settings, context.deviceDarkModeFlow()) { settings, deviceIsDark ->
            navigationSettingsApiMapper.toNavigationSettings(
                state = settings,
                isDeviceDarkModeEnabled = deviceIsDark,
            )
        }
            .stateIn(
                scope = applicationScope,
                started = SharingStarted.Eagerly,
                initialValue = navigationSettingsApiMapper.toNavigationSettings(
                    state = repository.currentSettings,
                    isDeviceDarkModeEnabled = context.isDeviceDarkModeEnabled(),
                ),
            )

    /**
     * Holds the user's theme override as null to follow the system, true for forced dark or false
     * for forced light. It is derived only from repository settings, never from the device
     * dark-mode flow.
     */
    private val forcedDarkMode: StateFlow<Boolean?> =
        repository.settings
            .map { settings -> settings.toForcedDarkMode() }
            .stateIn(
                scope = applicationScope,
                started = SharingStarted.Eagerly,
                initialValue = repository.currentSettings.toForcedDarkMode(),
            )

    override fun getNavigationSettings(): StateFlow<NavigationSettings> = navigationSettings

    /**
     * A forced value from toForcedDarkMode wins, and the device's current dark-mode state is used
     * only when that returns null. Example: system theme off with themeMode DARK returns true
     * whatever the device is set to.
     */
    override fun isDarkThemeEnabled(): Boolean =
        repository.currentSettings.toForcedDarkMode() ?: context.isDeviceDarkModeEnabled()

    /**
     * Reads the navigation color scheme instead of the app theme, passing the device's current
     * dark-mode state for resolvesToDark to use.
     */
    override fun isNavigationDarkColorSchemeEnabled(): Boolean =
        repository.currentSettings.colorScheme.resolvesToDark(context.isDeviceDarkModeEnabled())

    override fun getForcedDarkMode(): StateFlow<Boolean?> = forcedDarkMode

    override fun isLiveTrafficOverlayEnabled(): Boolean =
        repository.currentSettings.isLiveTrafficOverlayEnabled

    /**
     * Converts the stored showSpeedLimit value into the SpeedLimitDisplayMode enum through the
     * navigation settings mapper.
     */
    override fun getShowSpeedLimitMode(): SpeedLimitDisplayMode =
        navigationSettingsApiMapper.toSpeedLimitDisplayMode(repository.currentSettings.showSpeedLimit)

    override fun isImmersiveRouteViewEnabled(): Boolean =
        repository.currentSettings.isImmersiveRouteViewEnabled

    override fun isImmersiveRouteViewSet(): Boolean =
        repository.currentSettings.isImmersiveRouteViewSet

    override fun isVoiceGuidanceEnabled(): Boolean =
        repository.currentSettings.isVoiceGuidanceEnabled

    /**
     * Only the EXTENDED guidance level counts as enabled, so any other level returns false.
     */
    override fun isExtendedGuidanceEnabled(): Boolean =
        repository.currentSettings.guidanceLevel == ProfileGuidanceLevel.EXTENDED

    /**
     * Setters write a single preference key, and navigationSettings re-maps its value once
     * repository.settings emits the new state.
     */
    override fun setImmersiveRouteViewEnabled(value: Boolean) {
        repository.updateSetting(SettingsPreferenceKeys.IMMERSIVE_ROUTE_VIEW_ENABLED, value)
    }

    override fun setVoiceGuidanceEnabled(value: Boolean) {
        repository.updateSetting(SettingsPreferenceKeys.VOICE_GUIDANCE_ENABLED, value)
    }

    override fun isDefaultRouteAvoidTollsEnabled(): Boolean =
        repository.currentSettings.avoidTolls

    override fun setDefaultRouteAvoidTollsEnabled(value: Boolean) {
        repository.updateSetting(SettingsPreferenceKeys.AVOID_TOLLS, value)
    }

    override fun isDefaultRouteAvoidHighwaysEnabled(): Boolean =
        repository.currentSettings.avoidHighways

    override fun setDefaultRouteAvoidHighwaysEnabled(value: Boolean) {
        repository.updateSetting(SettingsPreferenceKeys.AVOID_HIGHWAYS, value)
    }

    /**
     * The policy is derived from the whole settings state rather than one field. The setter hands
     * the repository itself to the support mapper, which performs the write.
     */
    override fun getDefaultRouteEndPolicy(): RouteEndPolicy =
        routeEndPolicySupportMapper.toRouteEndPolicy(repository.currentSettings)

    override fun setDefaultRouteEndPolicy(value: RouteEndPolicy) {
        routeEndPolicySupportMapper.updateRouteEndPolicy(
            repository = repository,
            policy = value,
        )
    }

    /**
     * The manager resolves the precision from the current settings, and the result is then
     * converted to the API type.
     */
    override fun getNavigatePrecision(): NavigatePrecision {
        val navigatePrecisionApi = navigatePrecisionApiMapper.toApiValue(
            defaultNavigationAppManager.resolveNavigatePrecision(repository.currentSettings),
        )
        return navigatePrecisionApi
    }

    override fun getInAppNavigationMode(): Int =
        profileNavigationModeApiMapper.toApiValue(repository.currentSettings.navigationMode)

    /**
     * The incoming int is converted to the profile value before storing, and
     * getInAppNavigationMode converts it back through the same mapper.
     */
    override fun setInAppNavigationMode(value: Int) {
        repository.updateSetting(
            SettingsPreferenceKeys.NAVIGATION_MODE,
            profileNavigationModeApiMapper.toProfileValue(value),
        )
    }

    /**
     * Reads currentSettings once, so all three fields come from the same snapshot.
     */
    override fun getDefaultMultipleRoutesSettings(): MultipleRoutesSettings {
        val settings = repository.currentSettings
        return MultipleRoutesSettings(
            isEnabled = settings.splitIntoMultipleRoutes,
            maximumRoutes = settings.maximumRoutes,
            maximumStopsPerRoute = settings.maximumStopsPerRoute,
        )
    }

    override fun getMemberFirstName(): String =
        repository.currentSettings.firstName

    override fun getMemberLastName(): String =
        repository.currentSettings.lastName

    override fun getMemberEmail(): String =
        repository.currentSettings.email

    /**
     * Three separate writes, one per key, rather than a single combined update.
     */
    override fun updateMemberProfile(firstName: String, lastName: String, email: String) {
        repository.updateSetting(SettingsPreferenceKeys.FIRST_NAME, firstName)
        repository.updateSetting(SettingsPreferenceKeys.LAST_NAME, lastName)
        repository.updateSetting(SettingsPreferenceKeys.EMAIL, email)
    }

    override fun clearMemberProfile() {
        // Snapshot the path before wiping the field so the cache can evict the
        // right entry (the cache key is the file path, not the prefs key).
        val previousPhotoPath = repository.currentSettings.profilePhotoPath
        // The phone number is cleared together with the name, email and photo path, although
        // updateMemberProfile never sets it.
        val keysToClear = listOf(
            SettingsPreferenceKeys.FIRST_NAME,
            SettingsPreferenceKeys.LAST_NAME,
            SettingsPreferenceKeys.EMAIL,
            SettingsPreferenceKeys.PROFILE_PHOTO_PATH,
            SettingsPreferenceKeys.PHONE_NUMBER,
        )
        // The callback gets a settings state as it and evicts the snapshotted photo path. Only
        // when that snapshot is blank does it fall back to it.profilePhotoPath.
        repository.clearSettings(keysToClear) {
            profilePhotoCache.evict(previousPhotoPath.ifBlank { it.profilePhotoPath })
        }
    }

    override fun getMapType(): Int =
        profileMapTypeApiMapper.toApiValue(repository.currentSettings.mapType)

    override fun setMapType(value: Int) {
        repository.updateSetting(
            SettingsPreferenceKeys.MAP_TYPE,
            profileMapTypeApiMapper.toProfileValue(value),
        )
    }

    /**
     * The route preview map type is stored apart from mapType but converted with the same mapper.
     */
    override fun getRoutePreviewMapType(): Int =
        profileMapTypeApiMapper.toApiValue(repository.currentSettings.routePreviewMapType)

    override fun getDistanceUnit(): Int =
        profileUnitsApiMapper.toApiValue(repository.currentSettings.units)

    override fun setDistanceUnit(value: Int) {
        repository.updateSetting(
            SettingsPreferenceKeys.UNITS,
            profileUnitsApiMapper.toProfileValue(value),
        )
    }

    /**
     * The stored type and the API int are converted by extension functions. The setter passes the
     * int through toSupportedOptimizationType before storing it.
     */
    override fun getDefaultRouteOptimizationFor(): Int =
        repository.currentSettings.defaultRouteOptimizationFor.toApiOptimizationType()

    override fun setDefaultRouteOptimizationFor(value: Int) {
        repository.updateSetting(
            SettingsPreferenceKeys.DEFAULT_ROUTE_OPTIMIZATION_FOR,
            value.toSupportedOptimizationType(),
        )
    }

    /**
     * The travel mode round-trips through one mapper: the getter uses toApiValue, and the setter
     * uses toProfileValue before writing.
     */
    override fun getDefaultRouteTravelMode(): Int =
        profileRouteTravelModeApiMapper.toApiValue(repository.currentSettings.defaultRouteTravelMode)

    override fun setDefaultRouteTravelMode(value: Int) {
        repository.updateSetting(
            SettingsPreferenceKeys.DEFAULT_ROUTE_TRAVEL_MODE,
            profileRouteTravelModeApiMapper.toProfileValue(value),
        )
    }

    /**
     * Each call goes through refreshAvailableNavigationApps on the manager.
     */
    override fun getAvailableNavigationApps(): List<NavigationAppOption> =
        defaultNavigationAppManager.refreshAvailableNavigationApps()

    override fun getDefaultNavigationApp(): DefaultNavigationApp? =
        defaultNavigationAppManager.getDefaultNavigationApp()

    /**
     * The selection is handled entirely by the manager, not written through
     * repository.updateSetting here.
     */
    override fun selectNavigationApp(packageName: String) {
        defaultNavigationAppManager.selectNavigationApp(packageName)
    }

    /**
     * The getter returns effectiveSubscriptionName, while the setter stores the given value under
     * SUBSCRIPTION_INFO and clearAccountTypeAlias removes that key. A value read back may
     * therefore differ from the one written.
     */
    override fun getAccountTypeAlias(): String =
        repository.currentSettings.effectiveSubscriptionName

    override fun setAccountTypeAlias(value: String) {
        repository.updateSetting(SettingsPreferenceKeys.SUBSCRIPTION_INFO, value)
    }

    override fun clearAccountTypeAlias() {
        repository.clearSettings(listOf(SettingsPreferenceKeys.SUBSCRIPTION_INFO))
    }

    /**
     * Order matters here: isSystemThemeEnabled is checked first, so a stored DARK theme yields
     * null while the system theme is on. Any themeMode other than DARK yields false.
     */
    private fun SettingsState.toForcedDarkMode() =
        when {
            isSystemThemeEnabled -> null
            themeMode == ProfileThemeMode.DARK -> true
            else -> false
        }
}
