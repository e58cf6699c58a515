/*
 * Gives a RecyclerView a bottom-only fading edge by forcing the top fading edge strength to zero.
 */
package com.velteza.routelist.presentation.custom

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class BottomFadingEdgeRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    override fun getTopFadingEdgeStrength(): Float {
        return 0f
    }
}
