/*
 * Groups the paddings and spacings of the main settings screen into one immutable value, and gives
 * every field a default in dp.
 */
package com.velteza.alvevik.feature.settings.presentation.settings

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * As a data class, copy(sectionSpacing = 12.dp) yields a variant that keeps every other default.
 */
data class MainSettingsLayout(
    val screenHorizontalPadding: Dp = 20.dp,
    val sectionSpacing: Dp = 8.dp,
    val sectionTitleHorizontalPadding: Dp = 12.dp,
    val sectionTitleTopPadding: Dp = 16.dp,
    val sectionTitleBottomPadding: Dp = 4.dp,
    val footerHorizontalPadding: Dp = 20.dp,
    val footerTopPadding: Dp = 12.dp,
    val footerBottomPadding: Dp = 24.dp,
    val contentTopPadding: Dp = 7.dp,
    val contentBottomPadding: Dp = 24.dp,
)
