/*
 * Shows a radio button whose label is a layout holding short and full delivery code texts, drawn
 * once into a bitmap and set as the button's left compound drawable. Every constructor fills the
 * texts first and then calls redrawLayout, so the image shows the texts as they were at
 * construction. Changing shortTextView or fullTextView later does not repaint it.
 */
package com.velteza.alvevik.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRadioButton

import com.velteza.alvevik.R

class DeliveryCodeRadioButton : AppCompatRadioButton {

    /**
     * Inflated without a parent, so it is never attached to the window; it exists only to be
     * measured and drawn into the bitmap.
     */
    private val view = View.inflate(context, R.layout.delivery_code_radio_button, null)
    internal var shortTextView: TextView = view.findViewById(R.id.deliveryCodeShortTextView)!!
    var fullTextView: TextView = view.findViewById(R.id.deliveryCodeFullTextView)!!

    constructor(context: Context) : super(context) {
        redrawLayout()
    }

    constructor(context: Context, shortDescription: String, fullDescription: String) : super(context) {
        shortTextView.text = shortDescription
        fullTextView.text = fullDescription
        redrawLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setParams(context, attrs)
        redrawLayout()
    }

    /**
     * Measures with UNSPECIFIED so the layout takes its content size, then lays it out at that
     * size and draws it through the drawing cache. The bitmap is built before the cache is
     * switched off, because switching it off releases the cache.
     */
    private fun redrawLayout() {
        view.apply {
            isDrawingCacheEnabled = true
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            layout(0, 0, measuredWidth, measuredHeight)
            buildDrawingCache(true)
            val bitmap = Bitmap.createBitmap(drawingCache)
            val drawable = BitmapDrawable(resources, bitmap)

            // View has no such method, so inside apply this call resolves to the radio button
            // itself, not to the inflated view.
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            isDrawingCacheEnabled = false
        }
    }

    /**
     * A missing attribute gives a null string and so an empty text; recycle runs in finally, so
     * the TypedArray is released even if setting a text throws.
     */
    private fun setParams(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DeliveryCodeRadioButton, 0, 0)
        typedArray.apply {
            try {
                shortTextView.text = getString(R.styleable.DeliveryCodeRadioButton_deliveryCodeShortText)
                fullTextView.text = getString(R.styleable.DeliveryCodeRadioButton_deliveryCodeFullText)
            } finally {
                recycle()
            }
        }
    }
}
