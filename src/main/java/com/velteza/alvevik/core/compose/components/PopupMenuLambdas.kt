package com.velteza.alvevik.core.compose.components

import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.design.system.R

/**
 * expanded = true keeps the menu open in preview. Item 3 has no icon, covering the icon-less row.
 */
@Suppress("TopLevelPropertyNaming")
internal val popupMenuPreview: @Composable () -> Unit = {
	PopupMenu(
		items = listOf(
			PopupMenuItem(
				label = "Item 1",
				icon = R.drawable.ic_delete_route_v2
			),
			PopupMenuItem(
				label = "Item 2",
				icon = R.drawable.ic_edit
			),
			PopupMenuItem(
				label = "Item 3"
			),
			PopupMenuItem(
				label = "Item 4",
				icon = R.drawable.ic_delete_route_v2
			)
		),
		onItemClick = { },
		expanded = true
	)
}
