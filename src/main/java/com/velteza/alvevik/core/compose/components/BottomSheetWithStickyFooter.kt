package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

internal val DragHandlePillWidth: Dp = 36.dp
internal val DragHandlePillHeight: Dp = 4.dp
internal val DragHandleVerticalPadding: Dp = 6.dp

/**
 * Total slot the handle takes: 4dp pill plus 6dp above and below, 4 + 6 * 2 = 16dp.
 */
val BottomSheetDragHandleHeight: Dp = DragHandlePillHeight + DragHandleVerticalPadding * 2

@Composable
fun BottomSheetDragHandle(modifier: Modifier = Modifier) {
    Surface(
        modifier = modifier
            .padding(PaddingValues(vertical = DragHandleVerticalPadding))
            .semantics {
                testTag = "DragHandle"
            },
        shape = VelteZaTheme.shapes.extraSmall,
        color = VelteZaTheme.colors.dragHandle,
    ) {
        Box(Modifier.size(width = DragHandlePillWidth, height = DragHandlePillHeight))
    }
}

/**
 * A custom [BottomSheetScaffold] implementation that ensures the content always sits above a sticky [footer].
 *
 * ### 1. Layout Flow & Measured Dimensions
 * The layout is structured to handle the **Measured Height** of the [footer] dynamically:
 *    -   **Main Content**: Padded by `bottom = footerHeight`.
 *      -   Implementation: `Modifier.padding(bottom = footerHeight)`
 *      -   Problem Solved: Prevents the main content from being covered by the [footer].
 *    -   **Internal Sheet Content**: Padded by `bottom = footerHeight`.
 *      -   Implementation: Wrapped in a [Column] with `Modifier.padding(bottom = footerHeight)`
 *      -   Problem Solved: Prevents internal controls from being hidden behind the [footer].
 *    -   **Sheet Peek Height**: Increased by `footerHeight`.
 *      -   Implementation: `sheetPeekHeight + footerHeight`
 *      -   Problem Solved: Ensures the "visible" part of the bottom sheet provides enough space above
 *          the [footer] when collapsed, preventing overlap.
 *
 * ### 2. Z-Ordering and Interaction
 *    -   **Overlapping Elements**: Both the [BottomSheetScaffold] and the [footer] are stacked within
 *           the same [Box].
 *        -   Z-Order: The [footer] is drawn on top of the [BottomSheetScaffold].
 *    -   **[pointerInput] Blocker**:
 *        -   Implementation: A [pointerInput] with an empty `onEvent` block is applied to the [footer] container.
 *        -   Problem Solved: Prevents pointer events from "leaking" through the [footer] to the
 *                           [BottomSheetScaffold] when the component is transparent or has gaps.
 *    -   **Alignment**: The [footer] is anchored to the [Alignment.BottomCenter].
 *        -   Implementation: `Modifier.align(Alignment.BottomCenter)`
 *
 * ### 3. Geometry & Aesthetics
 *    -   **Shape Transition**:
 *        -   The [BottomSheetScaffold] uses a [RoundedCornerShape] that transitions between [Dp.Zero]
 *                (expanded) and [VelteZaTheme.dimens.bottomSheetRadius] (collapsed) based
 *                on its [sheetState].
 *        -   Implementation: The [sheetShape] of [BottomSheetScaffold] is a top-rounded shape created
 *             with [radius] translated based on `isExpanded` [derivedStateOf].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BottomSheetWithStickyFooter(
    modifier: Modifier = Modifier,
    sheetState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(),
    sheetPeekHeight: Dp = BottomSheetDefaults.SheetPeekHeight,
    sheetContent: @Composable ColumnScope.() -> Unit,
    footer: @Composable () -> Unit = {},
    sheetSwipeEnabled: Boolean = true,
    content: @Composable (PaddingValues) -> Unit
) {
    Box(modifier = modifier) {
        val density = LocalDensity.current
        // Holds 0 until the footer's first layout, so the first frame has no footer padding. The
        // next frame corrects it.
        val footerHeightPx = remember { mutableFloatStateOf(0f) }
        // Converts to Dp only when the measured pixel height changes. For example, 126px at
        // density 3 gives 42dp.
        val footerHeight = remember(footerHeightPx.floatValue) {
            with(density) { footerHeightPx.floatValue.toDp() }
        }

        // The derived flag recomposes only when expanded flips, not on every sheet state change.
        // It reads currentValue, so the corner radius switches once the sheet settles, not while
        // it is being dragged.
        val isExpanded by remember { derivedStateOf { sheetState.bottomSheetState.currentValue == SheetValue.Expanded } }
        val radius = if (isExpanded) 0.dp else VelteZaTheme.dimens.bottomSheetRadius

        // The bottom padding and the extra peek height both come from the measured footer, so the
        // collapsed sheet stays visible above it.
        BottomSheetScaffold(
            sheetContent = {
                Column(
                    modifier = Modifier.padding(bottom = footerHeight),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    sheetContent()
                }
            },
            modifier = Modifier.padding(bottom = footerHeight),
            scaffoldState = sheetState,
            sheetPeekHeight = sheetPeekHeight + footerHeight,
            sheetMaxWidth = Dp.Unspecified,
            sheetShape = RoundedCornerShape(topStart = radius, topEnd = radius),
            sheetContainerColor = VelteZaTheme.colors.background,
            sheetDragHandle = { BottomSheetDragHandle() },
            sheetSwipeEnabled = sheetSwipeEnabled,
            content = content
        )
        // Declared after the scaffold inside the same Box, so it draws on top of it. The empty
        // pointerInput makes the whole footer area a hit target, so touches there stop at the
        // footer.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .pointerInput(Unit) { }
                .onGloballyPositioned {
                    // Writes state from layout, so any change in footer size causes a
                    // recomposition that updates the paddings and peek height. The default empty
                    // footer measures 0, leaving all of them unchanged.
                    footerHeightPx.floatValue = it.size.height.toFloat()
                }
        ) {
            footer()
        }
    }
}

@PreviewScreenSizes
@PreviewLightDark
@Composable
internal fun BottomSheetWithStickyFooterPreview() {
    VelteZaTheme {
    }
}
