/*
 * Defines a soft-tinted back-arrow icon lambda and a preview lambda that shows NumberEntryScreen
 * with sample route-limit text and a Confirm button.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R

/**
 * The null contentDescription leaves this arrow unlabeled for accessibility. The textSoft tint
 * takes its color from the current VelteZaTheme palette.
 */
internal val numberEntryBackIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_arrow_back_new_design),
        contentDescription = null,
        tint = VelteZaTheme.colors.textSoft,
    )
}

/**
 * Preview sample. value is passed as the string "5", not as a number.
 */
internal val numberEntryScreenPreviewContent: @Composable () -> Unit = {
    NumberEntryScreen(
        title = "Maximum Routes",
        subtitle = "Limited Maximum of Routes",
        value = "5",
        buttonText = "Confirm",
    )
}
