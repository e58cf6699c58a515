/*
 * Picks which scan badge to show for an address from its load status and two barcode counts read
 * from it. Four views are toggled together. Each case shows the ok badge or the warning badge
 * along with the scan indicator, or else shows only the image without a badge.
 */
package com.velteza.alvevik.views.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.StopScanButtonLayoutBinding

class StopScanButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var binding: StopScanButtonLayoutBinding? = null

    init {
        binding = StopScanButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setState(address: Address) {
        val stopCompleteState = address.loadStatus
        val scannedBarcodesAmount = address.getBarcodeCounter(false)

        binding?.let {
            // load status 2: package scanned
            if (stopCompleteState == 2) {
                // With load status 2, exactly one counted barcode gives the ok badge. Zero or more
                // than one gives the warning badge.
                if (scannedBarcodesAmount == 1) {
                    it.scanOkBadgeLayout.setVisibility(View.VISIBLE)
                    it.scanWarningBadgeImageView.setVisibility(View.GONE)
                    it.scanIndicatorLayout.setVisibility(View.VISIBLE)
                    it.scanWithoutBadgeImageView.setVisibility(View.GONE)
                } else {
                    it.scanOkBadgeLayout.setVisibility(View.GONE)
                    it.scanWarningBadgeImageView.setVisibility(View.VISIBLE)
                    it.scanIndicatorLayout.setVisibility(View.VISIBLE)
                    it.scanWithoutBadgeImageView.setVisibility(View.GONE)
                }
            } else {
                // This count is read only outside load status 2. Any positive count gives the
                // warning badge, and zero hides the indicator, leaving only the image without a
                // badge.
                val notScannedBarcodesAmount = address.getBarcodeCounter(true)
                if (notScannedBarcodesAmount > 0) {
                    it.scanOkBadgeLayout.setVisibility(View.GONE)
                    it.scanWarningBadgeImageView.setVisibility(View.VISIBLE)
                    it.scanIndicatorLayout.setVisibility(View.VISIBLE)
                    it.scanWithoutBadgeImageView.setVisibility(View.GONE)
                } else {
                    it.scanOkBadgeLayout.setVisibility(View.GONE)
                    it.scanWarningBadgeImageView.setVisibility(View.GONE)
                    it.scanIndicatorLayout.setVisibility(View.GONE)
                    it.scanWithoutBadgeImageView.setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
