/*
 * Forwards a picked time as hour and minute integers, in that order, to
 * MainSettingsViewModel.onTimeSelected, with no range checks here.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class TimeSelectedAction(
    private val viewModel: MainSettingsViewModel,
) : (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        viewModel.onTimeSelected(hour, minute)
    }
}
