/*
 * Adapts a (Long) -> Unit callback so a picked date timestamp goes unchanged to
 * MainSettingsViewModel.onDateSelected.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class DateSelectedAction(
    private val viewModel: MainSettingsViewModel,
) : (Long) -> Unit {
    override fun invoke(timestamp: Long) {
        viewModel.onDateSelected(timestamp)
    }
}
