package app.route.stop

import androidx.annotation.DrawableRes

/**
 * One lane of the lane assistant: its arrow icon, and whether it is a lane to take.
 */
data class LaneInfo(
    val isActive: Boolean,
    @DrawableRes val drawableId: Int
)
