/*
 * Draws the given drawable as a horizontal divider below each visible child except the last,
 * spanning the list's width inside its left and right padding.
 */
package com.velteza.routelist.presentation.custom

import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(private val divider: Drawable) : RecyclerView.ItemDecoration() {
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        // Stops one short of childCount, so three visible children get two dividers.
        for (childIndex in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(childIndex)

            with(child.layoutParams as RecyclerView.LayoutParams) {
                // The divider starts just below the child's bottom margin and is as tall as the
                // drawable's intrinsic height.
                val top = child.bottom + bottomMargin
                val bottom = top + divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(c)
            }
        }
    }
}
