/*
 * Callback object that passes each chosen SettingsThemeMode straight to the view model's
 * onThemeSelected, so a theme picker can take a plain function in place of the view model.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsThemeMode
import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class MainSettingsThemeSelectedRef(
    private val receiver: MainSettingsViewModel,
) : Function1<@ParameterName(name = "themeMode") SettingsThemeMode, Unit> {
    override fun invoke(
        themeMode: SettingsThemeMode,
    ) {
        receiver.onThemeSelected(themeMode);
    }
}
