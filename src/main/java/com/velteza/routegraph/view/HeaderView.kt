/*
 * Inflates header_layout straight into this FrameLayout on construction, attaching the inflated
 * children to it, so the header can be placed from XML or code.
 */
package com.velteza.routegraph.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velteza.routegraph.R

class HeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(
            R.layout.header_layout,
            this, true
        )
    }
}
