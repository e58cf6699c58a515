/*
 * Previews both preference row kinds stacked in a Column with 16 dp padding: an action row that
 * shows a value, then a toggle row.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val preferenceRowsPreviewContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // showDivider is true here, so the preview shows this row with its divider above the
        // toggle.
        PreferenceActionRow(
            title = "Subscription",
            showDivider = true,
            value = "Free",
        )
        // checked = false shows the toggle in its off state.
        PreferenceToggleRow(
            title = "System Theme",
            checked = false,
        )
    }
}
