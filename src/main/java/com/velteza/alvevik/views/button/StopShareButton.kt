/*
 * Inflates the share button layout with this LinearLayout as the root of the inflated views and
 * adds no behaviour of its own.
 */
package com.velteza.alvevik.views.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.velteza.alvevik.R

class StopShareButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.share_button_layout, this)
    }
}
