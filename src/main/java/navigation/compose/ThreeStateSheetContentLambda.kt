/*
 * Builds the sheet body as a column. The status row from the stop model is always shown. The
 * shadowed surface holding the customer details is shown only when the stop has an address. The
 * details scroll only while expanded is true. The arrive action writes fullFraction into the
 * shared sheet offset state, while the other fractions and the current height are forwarded
 * unchanged.
 */
package navigation.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import app.route.stop.StopModel

/**
 * Sheet content: trip status on top and, when a destination is set,
 * the scrollable destination details below it.
 */
@Composable
internal fun ThreeStateSheetContent(
    navigationSheetItem: StopModel,
    scrollState: ScrollState,
    expanded: MutableState<Boolean>,
    sheetHeightPx: State<Float>,
    collapsedFraction: Float,
    halfFraction: Float,
    fullFraction: Float,
    onExpandedChange: (Boolean) -> Unit,
    onStopSelected: ((Int) -> Unit)?,
    onClose: (() -> Unit)?,
    sheetOffset: MutableFloatState,
) {
    // The column fills the width and paints the theme background behind both the status row and
    // the details surface.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.background),
    ) {
        // This Box carries the same background directly under the status row. The row itself is
        // laid out at its own size.
        Box(
            modifier = Modifier
                .background(VelteZaTheme.colors.background),
        ) {
            NavigatorStatus(
                minutes = navigationSheetItem.minutes,
                hour = navigationSheetItem.hour,
                minute = navigationSheetItem.minute,
                distance = navigationSheetItem.distance,
            )
        }
        // With a null address only the status row is drawn, and the surface, scroll area and
        // callbacks below are skipped entirely.
        if (navigationSheetItem.address != null) {
            // fillMaxSize takes the space left in the column. The shadow uses the same
            // BottomSheetShape as the surface, and zIndex 3 draws the surface after its sibling,
            // so the shadow falls over the status row.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .shadow(12.dp, BottomSheetShape)
                    .zIndex(3f),
                shape = BottomSheetShape,
                color = VelteZaTheme.colors.background,
                border = null,
            ) {
                // Reading expanded.value and sheetHeightPx.value here recomposes this call
                // whenever either changes. onArrived is remembered with fullFraction as its key,
                // so the same lambda is reused until that fraction changes.
                CustomerInfo1(
                    modifier = Modifier.verticalScroll(scrollState, enabled = expanded.value),
                    address = navigationSheetItem.address,
                    title = navigationSheetItem.title,
                    isArrived = navigationSheetItem.isArrived,
                    stopNumber = navigationSheetItem.stopNumber,
                    sheetHeightPx = sheetHeightPx.value,
                    collapsedFraction = collapsedFraction,
                    halfFraction = halfFraction,
                    fullFraction = fullFraction,
                    onExpandedChange = onExpandedChange,
                    onStopSelected = onStopSelected,
                    onArrived = remember(fullFraction) {
                        { sheetOffset.floatValue = fullFraction }
                    },
                    onClose = onClose,
                )
            }
        }
    }
}
