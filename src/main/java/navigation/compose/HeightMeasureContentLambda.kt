/*
 * Stacks the trip status row above the collapsed destination row, with no extra modifiers, so the
 * content can be measured for height. All values are passed straight through to the two rows.
 */
package navigation.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velteza.alvevik.feature.route.api.address.Address

/**
 * Status and destination rows, laid out for height measurement.
 */
@Composable
internal fun AnimatedHeightMeasureContent(
    minutes: String,
    hour: String,
    minute: String,
    distance: String,
    address: Address?,
    labelText: String,
    onExpandedChange: (Boolean) -> Unit,
) {
    // The bare Modifier means the column's height is just the sum of its two rows.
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
    }
}
