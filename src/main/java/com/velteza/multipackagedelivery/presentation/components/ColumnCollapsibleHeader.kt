package com.velteza.multipackagedelivery.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * A header above a scrolling body. Scrolling the body up first shrinks the header from
 * maxHeaderHeight down to minHeaderHeight; scrolling down grows it back once the body is at its
 * top. Heights are in dp.
 */
object ColumnCollapsibleHeader {
    data class Properties(
        val minHeaderHeight: Float,
        val maxHeaderHeight: Float,
    )
}

/**
 * headerScrollProgress (0 = collapsed, 1 = expanded) and bodyScrollProgress (the body scroll
 * offset in pixels) give the starting position, so a restored state opens where it was left. A
 * collapsed header starts at the minimum height. header gets whether the header is still expanded
 * past its minimum height; body gets the current body scroll offset.
 */
@Composable
fun ColumnCollapsibleHeader(
    modifier: Modifier = Modifier,
    properties: ColumnCollapsibleHeader.Properties,
    headerCollapsed: Boolean,
    headerScrollProgress: Float,
    bodyScrollProgress: Int,
    header: @Composable (mainIconVisible: Boolean) -> Unit,
    body: @Composable (bodyProgress: Int) -> Unit,
) {
    val minHeight = properties.minHeaderHeight
    val maxHeight = properties.maxHeaderHeight.coerceAtLeast(minHeight)
    val density = LocalDensity.current
    val scrollState = rememberScrollState(bodyScrollProgress)
    // Keyed on the collapsed flag, so collapsing from outside resets the header to its minimum.
    var headerHeight by remember(headerCollapsed) {
        mutableFloatStateOf(
            if (headerCollapsed) {
                minHeight
            } else {
                minHeight + (maxHeight - minHeight) * headerScrollProgress.coerceIn(0f, 1f)
            }
        )
    }

    val connection = remember(minHeight, maxHeight, density, headerCollapsed) {
        object : NestedScrollConnection {
            // Upward scrolls shrink the header before the body moves.
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                if (available.y >= 0f) return Offset.Zero
                val deltaDp = with(density) { available.y.toDp().value }
                val newHeight = (headerHeight + deltaDp).coerceIn(minHeight, maxHeight)
                val consumedDp = newHeight - headerHeight
                headerHeight = newHeight
                return Offset(0f, with(density) { consumedDp.dp.toPx() })
            }

            // Downward scrolls the body could not use (it is at its top) grow the header.
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                if (available.y <= 0f) return Offset.Zero
                val deltaDp = with(density) { available.y.toDp().value }
                val newHeight = (headerHeight + deltaDp).coerceIn(minHeight, maxHeight)
                val consumedDp = newHeight - headerHeight
                headerHeight = newHeight
                return Offset(0f, with(density) { consumedDp.dp.toPx() })
            }
        }
    }

    Column(modifier = modifier.nestedScroll(connection)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(headerHeight.dp)
        ) {
            header(headerHeight > minHeight)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            body(scrollState.value)
        }
    }
}
