/*
 * Internal composable lambdas that fill the slots of BottomSheetWithStickyFooter: empty
 * placeholders, a fixed-size drag handle, and preview pieces that
 * bottomSheetWithStickyFooterPreview puts together. Each is a top-level value, so each lambda is
 * created once and then shared by every place that uses it.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Empty slot content.
internal val bottomSheetEmptyContent: @Composable () -> Unit = {}

// Empty slot content.
internal val bottomSheetEmptySlot: @Composable () -> Unit = {}

/**
 * An empty Box whose only content is its size, taken from DragHandlePillWidth and
 * DragHandlePillHeight.
 */
@Suppress("ktlint:standard:property-naming")
internal val bottomSheetDragHandle: @Composable () -> Unit = {
	Box(modifier = Modifier.size(DragHandlePillWidth, DragHandlePillHeight))
}

/**
 * Receives the item index as it, so items(5, ...) renders the rows Item 0 through Item 4.
 */
@Suppress("ktlint:standard:property-naming")
internal val bottomSheetPreviewItem: @Composable LazyItemScope.(Int) -> Unit = {
	Text(text = "Item $it")
}

/**
 * The sheet body is a LazyColumn of five rows, and bottomSheetPreviewItem draws each one.
 */
@Suppress("ktlint:standard:property-naming")
internal val bottomSheetPreviewSheetContent: @Composable ColumnScope.() -> Unit = {
	LazyColumn(
		content = {
			items(5, itemContent = bottomSheetPreviewItem)
		}
	)
}

@Suppress("ktlint:standard:property-naming")
internal val bottomSheetPreviewFooter: @Composable () -> Unit = { Text(text = "Sticky Footer Content") }

/**
 * The PaddingValues it receives are ignored, so the text is not inset by the sheet.
 */
@Suppress("ktlint:standard:property-naming")
internal val bottomSheetPreviewMainContent: @Composable (PaddingValues) -> Unit = {
	Text(text = "Main Content")
}

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("ktlint:standard:property-naming")
internal val bottomSheetWithStickyFooterPreview: @Composable () -> Unit = {
	BottomSheetWithStickyFooter(
		sheetContent = bottomSheetPreviewSheetContent,
		footer = bottomSheetPreviewFooter,
		content = bottomSheetPreviewMainContent
	)
}
