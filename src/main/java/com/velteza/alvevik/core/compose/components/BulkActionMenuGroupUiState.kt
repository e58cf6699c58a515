/*
 * Bundles a list of BulkActionMenuItemUiState entries, all sharing type T, into one group.
 */
package com.velteza.alvevik.core.compose.components

data class BulkActionMenuGroupUiState<T>(
    val items: List<BulkActionMenuItemUiState<T>>
)
