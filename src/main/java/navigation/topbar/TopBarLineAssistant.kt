/*
 * Draws a full-width green strip with rounded bottom corners that holds one white-tinted icon per
 * lane, with a separator image between neighbouring lanes. Each lane's drawable and its isActive
 * flag come from the LaneInfo list, and the list order is the left-to-right drawing order.
 */
package navigation.topbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.navigation.ui.DrawableIds
import app.route.stop.LaneInfo

@Composable
fun TopBarLineAssistantComponent(laneInfo: List<LaneInfo>) {
    // zIndex(1f) draws this row above siblings with a lower z in the same parent. The background
    // comes before padding(4.dp), so the green also fills the padded border.
    Row(
        modifier = Modifier
            .zIndex(1f)
            .background(
                color = Color(0xFF237947),
                shape = RoundedCornerShape(0.dp, 0.dp, topBarBottomCornerRadius, topBarBottomCornerRadius)
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(4.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Bottom
    ) {
        // Lanes go left to right in list order, and Arrangement.End pushes the whole group to the
        // right edge when it is narrower than the row.
        laneInfo.forEachIndexed { index, lane ->
            Image(
                painter = painterResource(lane.drawableId),
                contentDescription = "TODO",
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .width(25.dp)
                    .height(30.dp)
                    // Lanes that are not to be taken are dimmed
                    .graphicsLayer(alpha = if (lane.isActive) 1f else 0.5f),
                colorFilter = ColorFilter.tint(Color.White)
            )

            // Separators go only between lanes. With three lanes, indices 0 and 1 each get one and
            // index 2 (lastIndex) gets none, so two in all. An empty list draws an empty green
            // strip.
            if (index != laneInfo.lastIndex) {
                Image(
                    painter = painterResource(DrawableIds.laneSeparator),
                    contentDescription = "TODO",
                    colorFilter = ColorFilter.tint(Color.White)
                )
            }

        }
    }
}
