/*
 * Passes two confirmed integers, kept in their given order as first and second, straight to
 * MainSettingsViewModel.onDualNumberConfirmed.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class DualNumberConfirmedAction(
    private val viewModel: MainSettingsViewModel,
) : (Int, Int) -> Unit {
    override fun invoke(first: Int, second: Int) {
        viewModel.onDualNumberConfirmed(first, second)
    }
}
