/*
 * A LinearLayout that inflates barcode_view into itself on construction and keeps found child
 * views in a map keyed by id.
 */
package com.velteza.mladdress.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.velteza.mladdress.R

class BarcodeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View>()

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.barcode_view, this)
    }

    fun findCachedView(id: Int): View? {
        // A missing id returns null before anything is stored, so a later lookup tries
        // findViewById again.
        return viewCache.getOrPut(id, { findViewById(id) ?: return null })
    }
}
