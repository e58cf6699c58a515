/*
 * One labeled destination row. The header comes from the view's XML attributes at construction,
 * and the value comes from setDestination.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.DestinationUnloadingItemViewBinding

class DestinationUnloadingItemView(context: Context, attributeSet: AttributeSet) : LinearLayout(context, attributeSet) {
    private var binding: DestinationUnloadingItemViewBinding? = null

    init {
        binding = DestinationUnloadingItemViewBinding.inflate(LayoutInflater.from(context), this, true)
        setParams(context, attributeSet)
    }

    private fun setParams(context: Context, attrs: AttributeSet) {
        // Reads the first attribute declared in the DestinationUnloadingItemView styleable.
        // Recycling in finally frees the TypedArray on every path.
        val a = context.obtainStyledAttributes(attrs, R.styleable.DestinationUnloadingItemView, 0, 0)
        try {
            binding?.destinationHeader?.text = a.getString(0)
        } finally {
            a.recycle()
        }
    }

    fun setDestination(destination: String) {
        // An empty string is not checked here, so the row stays visible with an empty value,
        // unlike BarcodeUnloadingItemView.setBarcode.
        binding?.destinationValue?.text = destination
    }
}
