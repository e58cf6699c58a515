/*
 * Resolves and stores the default navigation app by matching the package name saved in settings
 * against the options a NavigationAppCatalog reports. Reads use the catalog's current list, while
 * a selection first refreshes the catalog so that newly installed apps can be matched. When no
 * saved package matches, the display name and in-app check fall back to the first built-in option,
 * then to the first option of any kind, but getDefaultNavigationApp has no fallback. The in-app
 * check also decides which navigate precision applies.
 */
package com.velteza.alvevik.feature.settings.domain

import javax.inject.Inject
import com.velteza.alvevik.feature.settings.DefaultNavigationApp
import com.velteza.alvevik.feature.settings.NavigationAppOption
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingChange
import com.velteza.alvevik.feature.settings.data.local.datastore.SettingsPreferenceKeys
import com.velteza.alvevik.feature.settings.data.model.ProfileNavigatePrecision
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.data.model.toDefaultNavigationAppPackageOrNull
import com.velteza.alvevik.feature.settings.domain.repository.NavigationAppCatalog
import com.velteza.alvevik.feature.settings.domain.repository.SettingsRepository

class DefaultNavigationAppManager @Inject constructor(
    private val settingsRepository: SettingsRepository,
    private val navigationAppCatalog: NavigationAppCatalog
) {
    /**
     * Getter, not a stored field: each access asks the catalog again, so reads see any refresh.
     */
    private val availableNavigationApps: List<NavigationAppOption>
        get() = navigationAppCatalog.getAvailableNavigationApps()

    fun refreshAvailableNavigationApps(): List<NavigationAppOption> {
        return navigationAppCatalog.refreshAvailableNavigationApps()
    }

    fun getDefaultNavigationAppDisplayName(settings: SettingsState): String? {
        return settings.resolveEffectiveOption(availableNavigationApps)?.displayName
    }

    fun isInAppNavigationSelected(settings: SettingsState): Boolean {
        // An empty app list resolves to no option, which counts as in-app navigation.
        return settings.resolveEffectiveOption(availableNavigationApps)?.isBuiltIn ?: true
    }

    fun getDefaultNavigationApp(): DefaultNavigationApp? {
        return settingsRepository.currentSettings
            .resolveSelectedOption(availableNavigationApps)
            ?.toDefaultNavigationApp()
    }

    fun resolveNavigatePrecision(settings: SettingsState): ProfileNavigatePrecision {
        // Example: if the saved package is no longer installed, the fallback can pick the built-in
        // option, so the result is COORDINATES whatever precision is stored.
        if (isInAppNavigationSelected(settings) || !settings.isNavigationAppVisible) {
            return ProfileNavigatePrecision.COORDINATES
        }
        return settings.navigatePrecision
    }

    /**
     * Package names that are not in the catalog are ignored without an error, and the catalog's
     * own spelling of the name is what gets saved.
     */
    fun selectNavigationApp(packageName: String) {
        val option = refreshAvailableNavigationApps().firstOrNull { navigationApp ->
            navigationApp.packageName.equals(packageName, ignoreCase = true)
        } ?: return
        persistPackageName(option.packageName)
    }

    private fun persistPackageName(packageName: String) {
        settingsRepository.updateSettings(
            listOf(
                SettingChange(
                    key = SettingsPreferenceKeys.DEFAULT_NAVIGATION_APP_PACKAGE_NAME,
                    value = packageName
                )
            )
        )
    }

    private fun SettingsState.resolveEffectiveOption(
        availableApps: List<NavigationAppOption>
    ): NavigationAppOption? {
        return resolveSelectedOption(availableApps)
            ?: availableApps.firstOrNull { it.isBuiltIn }
            ?: availableApps.firstOrNull()
    }

    /**
     * Returns null both when no package is saved and when the saved package is not in
     * availableApps; the match ignores case.
     */
    private fun SettingsState.resolveSelectedOption(availableApps: List<NavigationAppOption>): NavigationAppOption? {
        val selectedPackageName = toDefaultNavigationAppPackageOrNull() ?: return null
        return availableApps.firstOrNull {
            it.packageName.equals(selectedPackageName, ignoreCase = true)
        }
    }

    private fun NavigationAppOption.toDefaultNavigationApp(): DefaultNavigationApp {
        return DefaultNavigationApp(
            packageName = packageName,
            displayName = displayName
        )
    }
}
