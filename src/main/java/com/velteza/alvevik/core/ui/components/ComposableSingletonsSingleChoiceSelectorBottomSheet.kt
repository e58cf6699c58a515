/*
 * Previews SingleChoiceSelectorBottomSheet with two navigation-mode items and a subtitle.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.runtime.Composable

/**
 * selectedItemId equals the first item's id, "single", so the preview shows Single Destination as
 * the chosen option.
 */
internal val singleChoiceSelectorBottomSheetPreviewContent: @Composable () -> Unit = {
    SingleChoiceSelectorBottomSheet(
        title = "Navigation Mode",
        items =
            listOf(
                SingleChoiceSelectorItemUiState(
                    id = "single",
                    title = "Single Destination",
                ),
                SingleChoiceSelectorItemUiState(
                    id = "continuous",
                    title = "Continuous",
                ),
            ),
        selectedItemId = "single",
        subtitle = "Choose the default navigation behavior.",
    )
}
