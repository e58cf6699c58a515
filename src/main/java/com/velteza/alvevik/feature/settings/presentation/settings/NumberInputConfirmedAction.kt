/*
 * Forwards a confirmed number entry to MainSettingsViewModel.onNumberInputConfirmed as the item's
 * SettingsItemId plus the raw String; no parsing or checks happen here.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.model.SettingsItemId
import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class NumberInputConfirmedAction(
    private val viewModel: MainSettingsViewModel,
) : (SettingsItemId, String) -> Unit {
    override fun invoke(itemId: SettingsItemId, value: String) {
        viewModel.onNumberInputConfirmed(itemId, value)
    }
}
