/*
 * A no-argument function object whose invocation forwards to onDialogDismiss on the held
 * MainSettingsViewModel, doing nothing else.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import com.velteza.alvevik.feature.settings.presentation.settings.vm.MainSettingsViewModel

class DialogDismissAction(
    private val viewModel: MainSettingsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onDialogDismiss()
    }
}
