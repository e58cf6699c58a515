package app.routelist.menu

import androidx.annotation.DrawableRes
import app.routelist.action.OperationType

/**
 * A row of the route menu: icon, title and the operation it starts. An item built without an
 * operation is a separator, which can't be selected.
 */
data class PopupMenuItem(
    @DrawableRes val iconRes: Int? = null,
    val title: String? = null,
    val operationType: OperationType? = null
) {
    val isSelectable: Boolean
        get() = operationType != null
}
