/*
 * Turns a footer action tap into a call: the tapped item's SettingsItemId is handed unchanged to
 * MainSettingsViewModel.onFooterActionClick.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class FooterActionClickAction(
    private val viewModel: MainSettingsViewModel,
) : (SettingsItemId) -> Unit {
    override fun invoke(itemId: SettingsItemId) = viewModel.onFooterActionClick(itemId)
}
