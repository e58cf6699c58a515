/*
 * Confirm dialog listener that takes no action on confirm or cancel.
 */
package com.velteza.alvevik.ui.fragments.stopscreen

import dialogs.ConfirmDialogListener

internal class StopsLimitExceedListener : ConfirmDialogListener {
    override fun onConfirmClicked() {}

    override fun onCancelClicked() {}
}
