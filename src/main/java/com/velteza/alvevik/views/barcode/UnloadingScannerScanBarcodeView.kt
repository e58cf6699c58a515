/*
 * Holds three child item views for barcode, destination and stop number, plus a title. Each setter
 * forwards to the matching child, and only the title is set on the binding directly.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.velteza.alvevik.databinding.UnloadingScannerScanBarcodeViewBinding

class UnloadingScannerScanBarcodeView : LinearLayout {
    var binding: UnloadingScannerScanBarcodeViewBinding? = null
    
    /**
     * The child views are cached from the binding in the constructor, so their setters never touch
     * the nullable binding.
     */
    private var barcode: BarcodeUnloadingItemView
    private var currentDestination: DestinationUnloadingItemView
    private var stopNumber: CurrentStopNumberUnloadingItemView

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        binding = UnloadingScannerScanBarcodeViewBinding.inflate(
            LayoutInflater.from(
                context
            ), this, true
        )
        currentDestination = binding!!.currentDestinationUnloadingItemView
        barcode = binding!!.barcodeUnloadingItemView
        stopNumber = binding!!.currentStopNumberUnloadingItemView
    }

    fun setBarcode(barcode: String) {
        this.barcode.setBarcode(barcode)
    }

    fun setCurrentDestination(destination: String) {
        currentDestination.setDestination(destination)
    }

    /**
     * The package id and the stop number both go to the same stop-number child view.
     */
    fun setPackageID(packageID: String) {
        stopNumber.setPackageID(packageID)
    }

    fun setStopNumber(stopNumber: String) {
        this.stopNumber.setStopNumber(stopNumber)
    }

    /**
     * GONE is used instead of INVISIBLE, so a hidden row frees its space in the layout.
     */
    fun setStopNumberVisibility(isVisible: Boolean) {
        stopNumber.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setTitle(title: String?) {
        binding?.scanBarcodeTitle?.let {
            it.text = title
        }
    }
}
