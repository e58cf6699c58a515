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
				title = "Item 1",
				iconRes = R.drawable.ic_delete_route_v2
			),
			PopupMenuItem(
				title = "Item 2",
				iconRes = R.drawable.ic_edit
			),
			PopupMenuItem(
				title = "Item 3"
			),
			PopupMenuItem(
				title = "Item 4",
				iconRes = R.drawable.ic_delete_route_v2
			)
		),
		onItemClick = { },
		expanded = true
	)
}
