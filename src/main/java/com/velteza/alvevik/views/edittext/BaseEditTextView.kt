/*
 * An AppCompatEditText base whose typeface is fixed to one font resource. Both setTypeface
 * overrides discard the typeface they are given, and every constructor calls init, which applies
 * that font once.
 */
package com.velteza.alvevik.views.edittext

import androidx.core.content.res.ResourcesCompat

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.velteza.alvevik.R

open class BaseEditTextView : AppCompatEditText {
    private var attrs: AttributeSet? = null
    private var defStyle: Int = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.attrs = attrs
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        this.attrs = attrs
        this.defStyle = defStyle
        init()
    }


    override fun setTypeface(tf: Typeface?, style: Int) {
        // The style argument still passes through, so the fixed font is applied with the requested
        // style.
        super.setTypeface(findTypeface(), style)
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(findTypeface())
    }

    private fun findTypeface(): Typeface? {
        return ResourcesCompat.getFont(getContext(), R.font.gilroy_semibold)
    }

    private fun init() {
        val typeface = findTypeface()

        // This call dispatches virtually, so a subclass override runs here during construction,
        // before that subclass's own properties are initialized.
        this.setTypeface(typeface)
    }
}
