/*
 * Internal composable lambdas for BulkActionsMenu: an empty slot, and a preview menu with one item
 * built from platform string and drawable resources, whose click handler does nothing.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.runtime.Composable

// Empty slot content.
@Suppress("TopLevelPropertyNaming")
internal val bulkActionsMenuEmptyContent: @Composable () -> Unit = {}

@Suppress("TopLevelPropertyNaming")
internal val bulkActionsMenuPreview: @Composable () -> Unit = {
	val items =
		listOf(
			BulkActionMenuItemUiState(
				1,
				android.R.string.copyUrl,
				android.R.drawable.ic_menu_gallery
			)
		)

	BulkActionsMenu(
		list = items,
		onItemClick = { }
	)
}
