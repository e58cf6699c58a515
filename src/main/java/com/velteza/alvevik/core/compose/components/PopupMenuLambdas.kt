package com.velteza.alvevik.core.compose.components

import androidx.compose.runtime.Composable
import com.velteza.alvevik.core.design.system.R

/**
 * isShown = true keeps the menu open in preview. Item 3 has no icon, covering the icon-less row.
 */
@Suppress("TopLevelPropertyNaming")
internal val popupMenuPreview: @Composable () -> Unit = {
	PopupMenu(
		items = listOf(
			PopupMenuItem(
				text = "Item 1",
				startIcon = R.drawable.ic_delete_route_v2
			),
			PopupMenuItem(
				text = "Item 2",
				startIcon = R.drawable.ic_edit
			),
			PopupMenuItem(
				text = "Item 3"
			),
			PopupMenuItem(
				text = "Item 4",
				startIcon = R.drawable.ic_delete_route_v2
			)
		),
		onItemClick = { },
		isShown = true
	)
}
