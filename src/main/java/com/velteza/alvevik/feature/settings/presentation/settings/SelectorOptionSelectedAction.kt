/*
 * Sends the chosen selector option, a plain String, unchanged to
 * MainSettingsViewModel.onSelectorOptionSelected whenever it is invoked.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class SelectorOptionSelectedAction(
    private val viewModel: MainSettingsViewModel,
) : (String) -> Unit {
    override fun invoke(option: String) = viewModel.onSelectorOptionSelected(option)
}
