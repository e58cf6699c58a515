/*
 * Holds a preview lambda that shows ConfirmationBottomSheet with sample account-deletion text and
 * both button labels.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.runtime.Composable

internal val confirmationBottomSheetPreviewContent: @Composable () -> Unit = {
    ConfirmationBottomSheet(
        title = "Delete Account?",
        message = "Are you sure you want to delete your account? All your data will be lost.",
        confirmButtonText = "Delete Account",
        dismissButtonText = "Cancel",
    )
}
