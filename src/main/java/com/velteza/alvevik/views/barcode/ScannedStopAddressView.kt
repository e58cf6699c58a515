/*
 * Inflates a layout with one address text view and lets callers set its text.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.velteza.alvevik.databinding.ScannedStopAddressViewBinding

class ScannedStopAddressView : LinearLayout {
    var binding: ScannedStopAddressViewBinding? = null
    
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        binding = ScannedStopAddressViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * This does nothing if the binding or its address view is null.
     */
    fun setAddress(address: String) {
        binding?.scannedStopAddressName?.let {
            it.text = address
        }
    }
}
