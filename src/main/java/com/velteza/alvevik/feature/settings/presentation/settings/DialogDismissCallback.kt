/*
 * Behaves like DialogDismissAction: invoking it calls onDialogDismiss on the held
 * MainSettingsViewModel, with no extra work.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class DialogDismissCallback(
    private val viewModel: MainSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onDialogDismiss()
    }
}
