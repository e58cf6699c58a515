/*
 * Shared auth-screen sizes. authContentWidth fills a narrow parent but stops at 480dp, e.g. 360dp
 * in a 360dp-wide parent and 480dp in an 800dp-wide one.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal val AuthScreenHorizontalPadding: Dp = 32.dp

internal val AuthContentMaxWidth: Dp = 480.dp

internal val AuthContentSpacing: Dp = 32.dp

internal fun Modifier.authContentWidth(): Modifier =
    this
        .widthIn(max = AuthContentMaxWidth)
        .fillMaxWidth()
