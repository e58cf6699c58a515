/*
 * A LinearLayout that inflates no_scan_results into itself when it is built and keeps found child
 * views in a map keyed by their id.
 */
package com.velteza.mladdress.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.IdRes
import com.velteza.mladdress.R

class NoScanResultsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.no_scan_results, this)
    }

    fun findCachedView(@IdRes id: Int): View? {
        // The map admits null values, but a missing view returns from the method before insertion,
        // so null is never stored.
        return viewCache.getOrPut(id, { findViewById(id) ?: return null })
    }
}
