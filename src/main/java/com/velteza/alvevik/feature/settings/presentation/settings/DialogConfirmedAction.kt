/*
 * A no-argument function object that, when invoked, calls onDialogConfirmed on the held
 * MainSettingsViewModel.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class DialogConfirmedAction(
    private val viewModel: MainSettingsViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onDialogConfirmed()
}
