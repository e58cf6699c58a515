/*
 * Stacks the same status and collapsed destination rows as the animated measure content, then adds
 * DestinationExtras beneath them, all in an unmodified column. This gives a height for the sheet
 * with its destination controls included. Every value and callback is forwarded as given, except
 * the fractions, which are fixed.
 */
package navigation.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velteza.alvevik.feature.route.api.address.Address

/**
 * Status, destination and destination controls, laid out for height measurement.
 */
@Composable
internal fun StationaryHeightMeasureWithControls(
    minutes: String,
    hour: String,
    minute: String,
    distance: String,
    address: Address?,
    labelText: String,
    onExpandedChange: (Boolean) -> Unit,
    isExpanded: Boolean,
    stopNumber: Int,
    onStopSelected: ((Int) -> Unit)?,
    onArrived: (() -> Unit)?,
    onClose: (() -> Unit)?,
) {
    Column(
        modifier = Modifier,
    ) {
        // 顶部：时间+距离（剩余里程）
        NavigatorStatus(
            minutes = minutes,
            hour = hour,
            minute = minute,
            distance = distance,
        )

        // 第二行：地址
        CollapsedDestinationContent(
            address = address,
            labelText = labelText,
            onExpandedChange = onExpandedChange,
        )
        // All three fractions are fixed at 0f here, so the measured extras do not follow the live
        // sheet position.
        DestinationExtras(
            address = address,
            isExpanded = isExpanded,
            stopNumber = stopNumber,
            collapsedFraction = 0f,
            halfFraction = 0f,
            fullFraction = 0f,
            onStopSelected = onStopSelected,
            onArrived = onArrived,
            onClose = onClose,
        )
    }
}
