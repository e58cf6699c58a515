/*
 * One labeled barcode row. The header is read from the view's XML attributes once, at
 * construction. setBarcode fills in the value, or hides the whole row when the barcode is empty.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.BarcodeUnloadingItemViewBinding

class BarcodeUnloadingItemView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    var binding: BarcodeUnloadingItemViewBinding? = null

    init {
        binding = BarcodeUnloadingItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        setParams(context, attributeSet)
    }

    private fun setParams(context: Context, attrs: AttributeSet) {
        // Index 0 is the first attribute declared in the BarcodeUnloadingItemView styleable. If it
        // is unset, getString yields null and the header is empty. Recycling in finally releases
        // the TypedArray even if reading fails.
        val a = context.obtainStyledAttributes(attrs, R.styleable.BarcodeUnloadingItemView, 0, 0)
        try {
            binding?.barcodeHeader?.text = a.getString(0)
        } finally {
            a.recycle()
        }
    }

    fun setBarcode(barcode: String) {
        // An empty barcode gives GONE, so the row takes no space. The previous value text is not
        // cleared.
        if (barcode.isNotEmpty()) {
            visibility = VISIBLE
            binding?.barcodeValue?.text = barcode
        } else {
            visibility = GONE
        }
    }
}
