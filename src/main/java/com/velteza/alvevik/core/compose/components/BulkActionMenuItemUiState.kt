package com.velteza.alvevik.core.compose.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Represents a single item in the bulk action menu.
 * @param T The type of ID for this option.
 * @param id The unique identifier for the menu item.
 * @param textResId The string resource ID for the menu item's text.
 * @param iconResId An optional drawable resource ID for an icon to display next to the text.
 */
data class BulkActionMenuItemUiState<T>(
    val id: T,
    @StringRes val textResId: Int,
    @DrawableRes val iconResId: Int? = null
)
