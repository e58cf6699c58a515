/*
 * Provides a 24 dp close-icon lambda whose content description is "Close".
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.design.system.R

/**
 * Unlike the picker's close icon, this one sets no tint. Its color therefore comes from Icon's
 * default content color.
 */
internal val sheetCloseIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_close_v2),
        contentDescription = "Close",
        modifier = Modifier.size(24.dp),
    )
}
