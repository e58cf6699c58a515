package com.velteza.alvevik.core.compose.components

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.material3.TabPosition
import androidx.compose.ui.unit.Density

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal val ScrollableTabRowScrollSpec: AnimationSpec<Float> = tween(
    durationMillis = 250,
    easing = FastOutSlowInEasing,
)

class ScrollableTabData(
    private val scrollState: ScrollState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Null until the first layout, so the first onLaidOut call always counts as a change and
     * scrolls.
     */
    private var selectedTab: Int? = null

    /**
     * @return the offset of the [Tab] that is selected, accounting for any scrolling in the
     * [scrollState].
     */
    private fun TabPosition.calculateTabOffset(
        density: Density,
        tabPadding: Int,
        tabPositions: List<@JvmSuppressWildcards TabPosition>,
    ): Int {
        val totalTabRowWidth = with(density) {
            // Row width is the last tab's right edge plus the padding passed in as edgeOffset.
            tabPositions.last().right.roundToPx() + tabPadding
        }
        // For example, a total of 1000 px with maxValue 600 leaves 400 px visible.
        val visibleWidth = totalTabRowWidth - scrollState.maxValue
        val tabOffset = with(density) { left.roundToPx() }
        val scrollerCenter = visibleWidth / 2
        val tabWidth = with(density) { width.roundToPx() }
        // Shifts the tab so its centre meets the viewport centre: left 500, width 100, visible 400
        // gives 500 - (200 - 50) = 350.
        val centeredTabOffset = tabOffset - (scrollerCenter - tabWidth / 2)
        // How much space we have to scroll. If the visible width is <= to the total width, then
        // we have no space to scroll as everything is always visible.
        val availableSpace = (totalTabRowWidth - visibleWidth).coerceAtLeast(0)
        // availableSpace equals maxValue, so the target never falls outside the scroll range.
        return centeredTabOffset.coerceIn(0, availableSpace)
    }

    /**
     * When the given [tabPositions], the index of the [selectedTab] becomes available, the
     * [scrollState] is additionally scrolled, relatively to [edgeOffset], so that the tab at
     * [selectedTab] is centered within the scroller limits.
     *
     * If this call causes the [selectedTab] to change then the [scrollState] is scrolled smoothly
     * using an animation.
     *
     * @param density [Density] to use when converting between [Dp] and pixels
     * @param edgeOffset an offset from the horizontal edges of the scroller that the target
     * tab shouldn't be scrolled beyond. For example, the minimum size that a scrollable tab row
     * should keep between the scrolled tab and the edge of the row
     * @param tabPositions the laid out [TabPosition]s to scroll relative to
     * @param selectedTab the index of the currently selected tab
     */
    fun onLaidOut(
        density: Density,
        edgeOffset: Int,
        tabPositions: List<@JvmSuppressWildcards TabPosition>,
        selectedTab: Int,
    ) {
        val previouslySelectedTab = this.selectedTab

        // Stored before scrolling, so repeated layouts with the same index do not restart the
        // animation.
        this.selectedTab = selectedTab

        // If the selected index has changed, scroll to it.
        if (previouslySelectedTab != selectedTab) {
            // An index with no laid-out tab is ignored.
            tabPositions.getOrNull(selectedTab)?.let {
                // Scrolling to the center of the tab
                val newOffset = it.calculateTabOffset(density, edgeOffset, tabPositions)
                // No animation is launched when the scroller already sits at the target.
                if (scrollState.value != newOffset) {
                    coroutineScope.launch {
                        scrollState.animateScrollTo(newOffset, ScrollableTabRowScrollSpec)
                    }
                }
            }
        }
    }
}
