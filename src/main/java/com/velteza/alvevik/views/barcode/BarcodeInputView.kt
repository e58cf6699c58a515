/*
 * Inflates the barcode_view layout into this FrameLayout; only the XML attribute constructor
 * exists.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.velteza.alvevik.R

class BarcodeInputView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.barcode_view, this)
    }
}
