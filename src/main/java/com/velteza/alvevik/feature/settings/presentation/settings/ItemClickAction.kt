/*
 * Function object for settings item taps; invoking it with a SettingsItemId forwards that id
 * unchanged to MainSettingsViewModel.onItemClick, adding no logic.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class ItemClickAction(
    private val viewModel: MainSettingsViewModel,
) : (SettingsItemId) -> Unit {
    override fun invoke(itemId: SettingsItemId) {
        viewModel.onItemClick(itemId)
    }
}
