/*
 * Provides an AppCompat text view whose typeface comes from the app's font resources, chosen by
 * the bold attribute of the ScanBaseTextView styleable. The constructor reads the attribute before
 * applying the typeface, and both setTypeface overrides ignore the passed typeface and resolve it
 * again, keeping only the style.
 */
package com.velteza.mladdress.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.velteza.mladdress.R

class ScanBaseTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    private var bold = false
    private var italic = false

    private var attributes: AttributeSet? = null

    init {
        attributes = attrs
        readStyleAttributes(context, attrs)
        applyTypeface()
    }

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(resolveTypeface(), style)
    }

    override fun setTypeface(tf: Typeface?) {
        super.setTypeface(resolveTypeface())
    }

    private fun resolveTypeface(): Typeface? {
        // Bold takes precedence over italic; with neither set, the regular font is used.
        return when {
            bold -> ResourcesCompat.getFont(
                context,
                R.font.font_bold)
            italic -> ResourcesCompat.getFont(
                context,
                R.font.font_italic)
            else -> ResourcesCompat.getFont(
                context,
                R.font.font_regular)
        }
    }

    private fun applyTypeface() {
        typeface = resolveTypeface()
    }

    private fun readStyleAttributes(context: Context, attrs: AttributeSet) {
        val attributeSet = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ScanBaseTextView,
                0,
                0
        )

        try {
            bold = attributeSet.getBoolean(R.styleable.ScanBaseTextView_bold, false)
        } finally {
            // Recycling in finally releases the typed array even if reading the attribute fails.
            attributeSet.recycle()
        }
    }
}
