/*
 * Provides one reusable LinearSmoothScroller whose vertical snapping places a scrolled-to item at
 * the start of the list, not the nearest edge.
 */
package ui2

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollerHolder(private val context: Context) {
    val smoothScroller: RecyclerView.SmoothScroller = PositionScroller(context)

    private class PositionScroller(context: Context) : LinearSmoothScroller(context) {
        // -1 snaps the target view to the start
        override fun getVerticalSnapPreference(): Int {
            return -1
        }
    }
}
