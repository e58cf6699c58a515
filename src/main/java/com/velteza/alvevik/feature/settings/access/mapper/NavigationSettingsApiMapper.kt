/*
 * Builds the public navigation settings model from a local settings snapshot, taking the device's
 * dark mode flag as an argument so the stored colour scheme can resolve to dark or light.
 * toNavigationSettings assembles the result and delegates the speed-limit field to
 * toSpeedLimitDisplayMode, which is public as well. No state is held, so equal inputs always give
 * equal results.
 */
package com.velteza.alvevik.feature.settings.access.mapper

import javax.inject.Inject
import com.velteza.alvevik.feature.settings.NavigationSettings
import com.velteza.alvevik.feature.settings.SpeedLimitDisplayMode
import com.velteza.alvevik.feature.settings.data.model.ProfileGuidanceLevel
import com.velteza.alvevik.feature.settings.data.model.ProfileShowSpeedLimit
import com.velteza.alvevik.feature.settings.data.model.SettingsState
import com.velteza.alvevik.feature.settings.data.model.resolvesToDark

/**
 * Maps the local settings state to the public navigation settings model.
 */
class NavigationSettingsApiMapper @Inject constructor() {

    /**
     * Converts the local settings snapshot into the public API model.
     */
    fun toNavigationSettings(
        state: SettingsState,
        isDeviceDarkModeEnabled: Boolean,
    ): NavigationSettings {
        // Extended guidance becomes a Boolean: any guidance level other than EXTENDED reports
        // false.
        return NavigationSettings(
            speedLimitDisplayMode = toSpeedLimitDisplayMode(state.showSpeedLimit),
            isDarkColorSchemeEnabled = state.colorScheme.resolvesToDark(isDeviceDarkModeEnabled),
            isLiveTrafficOverlayEnabled = state.isLiveTrafficOverlayEnabled,
            isVoiceGuidanceEnabled = state.isVoiceGuidanceEnabled,
            isExtendedGuidanceEnabled = state.guidanceLevel == ProfileGuidanceLevel.EXTENDED,
        )
    }

    /**
     * Converts the local speed-limit value into the public API model.
     */
    fun toSpeedLimitDisplayMode(value: ProfileShowSpeedLimit): SpeedLimitDisplayMode {
        // There is no else branch, so a new ProfileShowSpeedLimit value stops compilation until it
        // is mapped here.
        return when (value) {
            ProfileShowSpeedLimit.NEVER -> SpeedLimitDisplayMode.NEVER
            ProfileShowSpeedLimit.ALWAYS -> SpeedLimitDisplayMode.ALWAYS
            ProfileShowSpeedLimit.ONLY_WHEN_SPEEDING -> SpeedLimitDisplayMode.ONLY_WHEN_SPEEDING
        }
    }
}
