/*
 * Places the map button group for phones and tablets and measures how far the bottom sheet has
 * grown. On phones the buttons fade out as the sheet rises from its expanded height toward its
 * maximum, and they leave composition once fully faded. On tablets they sit in a fixed dock under
 * a close button. Both layouts align to the end edge of the caller's column, below the status bar.
 */
package navigation.compose

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.route.stop.StopSearchState
import app.navigation.ui.DrawableIds
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

@Composable
fun PhoneFloatingMapButtons(
    columnScope: ColumnScope,
    endPadding: Dp,
    offsetY: Dp,
    bottomSheetHeightPx: Float,
    bottomSheetExpandedHeightPx: Float,
    bottomSheetMaxHeightPx: Float,
    stopSearchState: StopSearchState,
    onOpenSettings: () -> Unit,
    onOpenVoiceSearch: () -> Unit,
    onOpenStopSearch: () -> Unit,
    onOpenFuelSearch: () -> Unit,
) {
    // Example: expanded 400px, max 1000px and height 700px give a fraction of 0.5, so
    // collapseFraction is 0.5. At 400px or less it is 1, and at 1000px or more it is 0.
    val collapseFraction = 1f - bottomSheetFraction(bottomSheetHeightPx, bottomSheetExpandedHeightPx, bottomSheetMaxHeightPx)

    // The alpha animates toward the target instead of jumping, so it lags behind the sheet while
    // the sheet moves.
    val buttonsAlpha = animateFloatAsState(
        targetValue   = collapseFraction
    )
    // The group stays composed during the fade-out and is dropped only when the animated value
    // reaches exactly 0.
    val buttonsVisible = buttonsAlpha.value != 0f

    if (buttonsVisible) {
        // Settings, voice, stop and fuel search get null callbacks unless alpha is exactly 1, so
        // partly faded buttons do not act on those taps.
        MapButtons(
            modifier = with(columnScope) { Modifier.align(Alignment.End) }
                .statusBarsPadding()
                .offset(y = offsetY)
                .padding(start = 4.dp, end = endPadding, bottom = 16.dp)
                .alpha(buttonsAlpha.value),
            stopSearchState = stopSearchState,
            onOpenSettings = if (buttonsAlpha.value == 1f) onOpenSettings else null,
            onOpenVoiceSearch = if (buttonsAlpha.value == 1f) onOpenVoiceSearch else null,
            onOpenStopSearch = if (buttonsAlpha.value == 1f) onOpenStopSearch else null,
            onOpenFuelSearch = if (buttonsAlpha.value == 1f) onOpenFuelSearch else null
        )
    }
}

/**
 * Tablet variant with no fade: the dock is always shown and every callback is passed through
 * unchanged.
 */
@Composable
fun TabletMapButtonsDock(
    columnScope: ColumnScope,
    endPadding: Dp,
    topPadding: Dp,
    stopSearchState: StopSearchState,
    onCloseClick: () -> Unit,
    onClosePressedChange: (Boolean) -> Unit,
    onOpenSettings: () -> Unit,
    onOpenVoiceSearch: () -> Unit,
    onOpenStopSearch: () -> Unit,
    onOpenFuelSearch: () -> Unit,
) {
    Column(
        modifier = with(columnScope) { Modifier.align(Alignment.End) }
            .statusBarsPadding()
            .padding(top = topPadding, end = endPadding),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The close button sits 24dp above the map buttons, and onPressedChange reports its press
        // state alongside the click.
        CircleMapButton(
            iconId = DrawableIds.close,
            contentDescription = "In-App Navigation - Close",
            onClick = onCloseClick,
            onPressedChange = onClosePressedChange,
        )

        MapButtons(
            modifier = Modifier,
            stopSearchState = stopSearchState,
            onOpenSettings = onOpenSettings,
            onOpenVoiceSearch = onOpenVoiceSearch,
            onOpenStopSearch = onOpenStopSearch,
            onOpenFuelSearch = onOpenFuelSearch
        )
    }
}

/**
 * Returns how far the sheet height has moved from [bottomSheetExpandedHeightPx] towards
 * [bottomSheetMaxHeightPx], clamped to [0, 1]. The range is never taken as less than 1px.
 */
fun bottomSheetFraction(
    bottomSheetHeightPx: Float,
    bottomSheetExpandedHeightPx: Float,
    bottomSheetMaxHeightPx: Float
): Float {
    // Coercing to at least 1 keeps the divisor positive when max is at or below expanded, which
    // avoids division by zero or a flipped sign.
    val range = (bottomSheetMaxHeightPx - bottomSheetExpandedHeightPx).coerceAtLeast(1f)
    // With expanded and max both 500, the range is 1px, so a height of 500.5 gives 0.5 and a
    // height of 501 or more gives 1.
    return ((bottomSheetHeightPx - bottomSheetExpandedHeightPx) / range).coerceIn(0f, 1f)
}
