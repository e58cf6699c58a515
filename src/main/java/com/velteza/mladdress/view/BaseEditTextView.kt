/*
 * Defines an AppCompat edit text that always renders with the bundled OpenSansRegular asset font:
 * init applies it, and both setTypeface overrides discard the passed typeface and load the asset
 * again, forwarding only the style.
 */
package com.velteza.mladdress.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class BaseEditTextView(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs) {

    private var attributes: AttributeSet? = null

    init {
        attributes = attrs
        init()
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(findTypeface(), style)
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(findTypeface())
    }

    private fun findTypeface(): Typeface {
        return Typeface.createFromAsset(getContext().assets,
            "fonts/OpenSansRegular.ttf")
    }

    private fun init() {
        typeface = findTypeface()
    }
}
