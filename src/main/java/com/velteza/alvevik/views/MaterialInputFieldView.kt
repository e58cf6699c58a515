/*
 * Wraps a material text input layout whose hint comes from the inputFieldViewTitle attribute and
 * whose line mode comes from isMultiLine. Constructors that get attributes read them before init,
 * because init picks the single-line or multi-line layout from isMultiLine. The context-only
 * constructor always gets the single-line layout and no hint.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.google.android.material.textfield.TextInputLayout
import com.velteza.alvevik.R

class MaterialInputFieldView : FrameLayout {

    private var isMultiLine = false
    private var title: String? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readParams(context, attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        readParams(context, attrs)
        init()
    }

    private fun applyParams() {
        // The !! throws if the inflated layout lacks this id, so both layouts must contain it.
        findViewById<TextInputLayout>(R.id.materialInputFiledViewTextInputLayout)!!.hint = title
    }

    private fun init() {
        inflate(
            context, if (isMultiLine) R.layout.view_material_input_field_multi_line
            else R.layout.view_material_input_field, this
        )
        applyParams()
        // Clearing the error icon means errors are shown by their text alone, with no trailing
        // icon.
        findViewById<TextInputLayout>(R.id.materialInputFiledViewTextInputLayout)!!.errorIconDrawable =
            null
    }

    /**
     * A missing isMultiLine defaults to false and a missing title to null; recycle runs in
     * finally, so the TypedArray is always released.
     */
    private fun readParams(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.MaterialInputFieldView, 0, 0
        )

        typedArray.apply {
            try {
                title = getString(R.styleable.MaterialInputFieldView_inputFieldViewTitle)
                isMultiLine = getBoolean(R.styleable.MaterialInputFieldView_isMultiLine, false)
            } finally {
                recycle()
            }
        }
    }
}
