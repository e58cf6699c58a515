/*
 * Keeps two composable lambdas as top-level values: a soft-tinted close icon and a preview of
 * DualNumberPickerBottomSheet set up for hours and minutes.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R

/**
 * With a null contentDescription, accessibility services treat this icon as decorative.
 */
internal val dualNumberPickerCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close_v2),
        contentDescription = null,
        tint = VelteZaTheme.colors.textSoft,
    )
}

/**
 * The ranges 0..23 and 0..59, with initial values 5 and 0, make the preview start at 5 h 0 m.
 */
internal val dualNumberPickerBottomSheetPreviewContent: @Composable () -> Unit = {
    DualNumberPickerBottomSheet(
        title = "Maximum Route Duration",
        leadingValues = 0..23,
        trailingValues = 0..59,
        initialLeadingValue = 5,
        initialTrailingValue = 0,
        leadingUnitLabel = "h",
        trailingUnitLabel = "m",
        confirmButtonText = "Confirm",
        description = "Set the maximum time allowed for each split route.",
    )
}
