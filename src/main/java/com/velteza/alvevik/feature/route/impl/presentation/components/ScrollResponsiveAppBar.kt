/*
 * Builds a collapsing top app bar. Its expanded section shrinks as a Material3
 * TopAppBarScrollBehavior's height offset moves toward a negative limit, which is set from the two
 * heights. ScrollResponsiveAppBar turns that state into a collapsed fraction, which fades the top
 * row in and the expanded section out and decides which of them is exposed to accessibility. When
 * a bottom sheet state is given and the sheet is not fully expanded, the offset is held at zero
 * and a drag handle replaces the collapsed row. ExpandedAppBarSectionLayout reads the offset while
 * measuring, and settleAppBar flings and then snaps a partly collapsed bar to one end.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.TopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.BottomSheetDragHandleHeight
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.ui.extensions.isFullyExpanded
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Maps collapsedFraction to the top title's alpha. With both inner control points at x 0.8 and y 0
 * and 0.15, the alpha stays low through most of the collapse and reaches 1 only at full collapse.
 */
internal val TopTitleAlphaEasing = CubicBezierEasing(
    a = 0.8f,
    b = 0f,
    c = 0.8f,
    d = 0.15f,
)
/**
 * With these defaults the expanded section is at most 204 - 72 = 132dp tall, and the scroll offset
 * limit becomes -132dp converted to pixels.
 */
internal val DefaultExpandedAppBarHeight = 204.dp
internal val DefaultCollapsedAppbarHeight = 72.dp

/**
 * App bar with a collapsed row on top and an expanded section below it that collapses with [scrollBehavior].
 *
 * While a [bottomSheetState] is given and the sheet is not fully expanded, the collapsed row is replaced
 * by [bottomSheetDragHandleContent] and the scroll behavior is not applied.
 *
 * @param collapsedAppBarContent Content of the collapsed row, receives the alpha of the top title.
 * @param expandedAppBarContent Content of the expanded section.
 * @param modifier Modifier to apply to this layout.
 * @param bottomSheetDragHandleContent Content shown instead of the collapsed row while the sheet is not fully expanded.
 * @param belowTopBarContent Composable that provides content below top app bar
 *
 * @throws IllegalArgumentException if [expandedHeight] is smaller than [collapsedAppBarHeight].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScrollResponsiveAppBar(
    collapsedAppBarContent: @Composable (Float) -> Unit,
    expandedAppBarContent: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    bottomSheetDragHandleContent: @Composable () -> Unit = { BottomSheetDefaults.DragHandle() },
    belowTopBarContent: @Composable () -> Unit = {},
    belowTopBarHeight: Dp = 0.dp,
    dragHandleHeight: Dp = BottomSheetDragHandleHeight,
    collapsedAppBarHeight: Dp = DefaultCollapsedAppbarHeight,
    expandedHeight: Dp = DefaultExpandedAppBarHeight,
    windowInsets: WindowInsets = WindowInsets.statusBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Top),
    scrollBehavior: TopAppBarScrollBehavior? = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(),
    bottomSheetState: SheetState? = null,
    fullyExpandedThreshold: Float = 0.1f,
) {
    // Keeps heightOffsetLimit at or below zero and the expanded section's max height from going
    // negative.
    require(expandedHeight >= collapsedAppBarHeight) {
        "The expandedHeight is expected to be greater or equal to the collapsedHeight"
    }
    // Pixels are needed because TopAppBarState stores its offsets and limit in pixels.
    val expandedHeightPx: Float
    val collapsedHeightPx: Float
    LocalDensity.current.run {
        expandedHeightPx = expandedHeight.toPx()
        collapsedHeightPx = collapsedAppBarHeight.toPx()
    }
    val isBottomSheetFullyExpanded by bottomSheetState.isFullyExpanded(fullyExpandedThreshold)
    // True when there is no sheet or the sheet counts as fully expanded under
    // fullyExpandedThreshold. derivedStateOf makes readers update only when this result flips.
    val shouldApplyScrollBehavior by remember {
        derivedStateOf {
            bottomSheetState == null || isBottomSheetFullyExpanded
        }
    }

    // Keeps the offset limit in sync with the heights and resets the offset while scrolling is not applied.
    SideEffect {
        // The limit is negative: 72dp - 204dp = -132dp, or -264px at density 2. It is written only
        // when it differs, so the state is not rewritten on every composition.
        if (scrollBehavior?.state?.heightOffsetLimit != collapsedHeightPx - expandedHeightPx) {
            scrollBehavior?.state?.heightOffsetLimit = collapsedHeightPx - expandedHeightPx
        }
        // Zeroing the offset while the sheet is not fully expanded means the bar comes back fully
        // expanded once scrolling applies again.
        if (!shouldApplyScrollBehavior) {
            if (scrollBehavior?.state?.heightOffset != 0f) {
                scrollBehavior?.state?.heightOffset = 0f
            }
        }
    }

    // collapsedFraction is heightOffset over heightOffsetLimit, so -66dp of -132dp gives 0.5. It
    // is 0 with no scroll behavior or while scrolling is not applied.
    val collapsedFraction = if (shouldApplyScrollBehavior) {
        scrollBehavior?.state?.collapsedFraction ?: 0f
    } else {
        0f
    }
    // At fraction 0.5 the bottom alpha is 0.5 while the eased top alpha is still far lower, so the
    // two titles do not show at full strength together.
    val topTitleAlpha = TopTitleAlphaEasing.transform(collapsedFraction)
    val bottomTitleAlpha = 1f - collapsedFraction
    // Below half collapsed only the expanded section is exposed to accessibility; from half on
    // only the top row is. While scrolling is not applied the fraction is 0, so the expanded
    // section stays exposed.
    val hideTopRowSemantics = collapsedFraction < 0.5f
    val hideBottomRowSemantics = !hideTopRowSemantics

    // Dragging the app bar is switched off, so this modifier stays empty.
    val appBarDragModifier = if (false && scrollBehavior != null) {
        Modifier.draggable(
            orientation = Orientation.Vertical,
            state = rememberDraggableState { delta ->
                scrollBehavior!!.state.heightOffset += delta
            },
            onDragStopped = { velocity ->
                settleAppBar(
                    scrollBehavior!!.state,
                    velocity,
                    scrollBehavior!!.flingAnimationSpec,
                    scrollBehavior!!.snapAnimationSpec,
                )
            },
        )
    } else {
        Modifier
    }

    Surface(
        modifier = modifier.then(appBarDragModifier),
        color = VelteZaTheme.colors.background,
    ) {
        Box {
            // Crossfades between the collapsed row and the drag handle whenever
            // shouldApplyScrollBehavior flips.
            AnimatedContent(
                targetState = shouldApplyScrollBehavior,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "TopAppBarSectionTransition",
            ) { applyScrollBehavior ->
                if (applyScrollBehavior) {
                    // The height cap applies inside the inset padding, so the row's full height is
                    // collapsedAppBarHeight plus the top inset, the same sum topSectionHeight
                    // targets.
                    CollapsedAppbarSectionLayout(
                        modifier = Modifier
                            .windowInsetsPadding(windowInsets)
                            .clipToBounds()
                            .heightIn(max = collapsedAppBarHeight),
                        hideTopRowSemantics = hideTopRowSemantics,
                        content = {
                            collapsedAppBarContent(topTitleAlpha)
                        },
                    )
                } else {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        bottomSheetDragHandleContent()
                    }
                }
            }
            // Drives the top padding of the sections below, so they move in step with the
            // crossfade instead of jumping between the row height and dragHandleHeight.
            val topSectionHeight by animateDpAsState(
                targetValue = if (shouldApplyScrollBehavior) {
                    collapsedAppBarHeight + windowInsets.asPaddingValues(LocalDensity.current).calculateTopPadding()
                } else {
                    dragHandleHeight
                },
                label = "TopSectionHeightAnimation",
            )
            // Nothing after this measures belowTopBarContent. belowTopBarHeight has to match its
            // real height for the expanded section to start right below it.
            Box(
                modifier = Modifier
                    .padding(top = topSectionHeight),
            ) {
                belowTopBarContent()
            }
            // Only horizontal insets are applied because the top inset is already in
            // topSectionHeight. The cap of expandedHeight minus collapsedAppBarHeight is the room
            // the scroll offset can take away.
            ExpandedAppBarSectionLayout(
                modifier = Modifier
                    .padding(top = topSectionHeight + belowTopBarHeight)
                    .windowInsetsPadding(windowInsets.only(WindowInsetsSides.Horizontal))
                    .clipToBounds()
                    .heightIn(max = expandedHeight - collapsedAppBarHeight),
                scrolledOffset = ScrolledOffset {
                    // Read inside the measure policy, so a change to heightOffset (from 0 down to
                    // the negative limit) remeasures the section without recomposing it.
                    when {
                        // Mirrors shouldApplyScrollBehavior: the section does not shrink while the
                        // sheet is not fully expanded.
                        bottomSheetState != null && !isBottomSheetFullyExpanded -> 0f
                        scrollBehavior != null -> {
                            scrollBehavior.state.heightOffset
                        }

                        else -> 0f
                    }
                },
                bottomTitleAlpha = bottomTitleAlpha,
                hideBottomRowSemantics = hideBottomRowSemantics,
                content = expandedAppBarContent,
            )
        }
    }
}


/**
 * Lays out one child at full width and shrinks its own height by the scrolled offset. The child's
 * bottom stays on the layout's bottom, so the offset eats into the child's top.
 */
@Composable
internal fun ExpandedAppBarSectionLayout(
    modifier: Modifier,
    scrolledOffset: ScrolledOffset,
    bottomTitleAlpha: Float,
    hideBottomRowSemantics: Boolean,
    content:@Composable () -> Unit,
) {
    Layout(
        modifier = modifier,
        measurePolicy = remember(scrolledOffset) {
            MeasurePolicy { measurables, constraints ->
                val width = constraints.maxWidth.coerceAtLeast(minimumValue = 0)
                // Only the first measurable is used, since content supplies a single Box, and the
                // height constraints pass through unchanged.
                val placeable = measurables.first().measure(
                    constraints = constraints.copy(
                        minWidth = 0,
                        maxWidth = width,
                    ),
                )
                // A NaN offset counts as no offset.
                val appBarHeightPx = scrolledOffset.offset()
                val appBarHeight = if (!appBarHeightPx.isNaN()) {
                    appBarHeightPx.roundToInt()
                } else {
                    0
                }
                // With a bounded max height, the offset (zero or negative) shrinks the layout:
                // maxHeight 264px and offset -100 give 164px.
                val height = if (constraints.maxHeight == Constraints.Infinity) {
                    constraints.maxHeight
                } else {
                    constraints.maxHeight + appBarHeight
                }
                layout(
                    width = width,
                    height = height,
                ) {
                    // Placing at height minus the child's height pushes the child up as the layout
                    // shrinks. A 264px child in 164px lands at y = -100, and the caller's
                    // clipToBounds cuts off its top 100px.
                    placeable.place(
                        x = 0,
                        y = height - placeable.height,
                    )
                }
            }
        },
        content = {
            Box(
                modifier = Modifier
                    .then(
                        if (hideBottomRowSemantics) {
                            // Clearing semantics keeps a faded-out section's content out of
                            // accessibility while it is still composed.
                            Modifier.clearAndSetSemantics {}
                        } else {
                            Modifier
                        },
                    )
                    .graphicsLayer(alpha = bottomTitleAlpha),
            ) {
                content()
            }
        },
    )
}



/**
 * Wraps the collapsed row in a Box and removes its semantics while the bar is under half
 * collapsed.
 */
@Composable
internal fun CollapsedAppbarSectionLayout(
    modifier: Modifier,
    hideTopRowSemantics:Boolean,
    content:@Composable () -> Unit,
) {

    Box(
        modifier = modifier.then(if (hideTopRowSemantics) {
            Modifier.clearAndSetSemantics {}
        } else {
            Modifier
        }),
        content = {
            content()
        },

    )
}

/**
 * Finishes a drag on a partly collapsed bar. An optional decay fling moves heightOffset, then an
 * optional snap animates it to 0 or the limit, and the fling's leftover vertical velocity is
 * returned.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun settleAppBar(
    state: TopAppBarState,
    velocity: Float,
    flingAnimationSpec: DecayAnimationSpec<Float>?,
    snapAnimationSpec: AnimationSpec<Float>?,
): Velocity {
    // Fractions under 0.01 count as expanded, so nothing is animated and zero velocity is
    // returned.
    if (state.collapsedFraction < 0.01f || state.collapsedFraction == 1f) {
        // Offset is already fully collapsed or expanded
        return Velocity.Zero
    }
    var remainingVelocity = velocity
    // Settle with decay if fling animation is provided and the velocity is out of bounds.
    if (flingAnimationSpec != null && abs(remainingVelocity) > 1f) {
        // The decay runs on a value starting at 0, and only each frame's change is added to
        // heightOffset, which TopAppBarState keeps between the limit and 0.
        var lastValue = 0f
        AnimationState(
            initialValue = 0f,
            initialVelocity = velocity,
        ).animateDecay(flingAnimationSpec) {
            val delta = value - lastValue
            val initialHeightOffset = state.heightOffset
            state.heightOffset = initialHeightOffset + delta
            // consumed is the change that stuck. A delta of -10 that hits the limit after -4
            // leaves 6px unconsumed, more than 0.5, so the fling is cancelled.
            val consumed = abs(initialHeightOffset - state.heightOffset)
            lastValue = value
            // Updated every frame, so the velocity at cancellation or at the end is what gets
            // returned.
            remainingVelocity = this.velocity
            // avoid rounding errors and stop if anything is unconsumed
            if (abs(delta - consumed) > 0.5f) this.cancelAnimation()
        }
    }
    // Snap if animation specs were provided.
    if (snapAnimationSpec != null) {
        // Only a bar strictly between the ends is snapped: under half collapsed it goes to 0,
        // otherwise to the limit. With limit -264, an offset of -100 (fraction about 0.38) snaps
        // to 0.
        if (state.heightOffset < 0 && state.heightOffset > state.heightOffsetLimit) {
            AnimationState(initialValue = state.heightOffset).animateTo(
                if (state.collapsedFraction < 0.5f) {
                    0f
                } else {
                    state.heightOffsetLimit
                },
                animationSpec = snapAnimationSpec,
            ) { state.heightOffset = value }
        }
    }

    // Only the y component carries velocity, because the bar moves vertically.
    return Velocity(0f, remainingVelocity)
}
