/*
 * One header/value row that switches between stop-number mode and package-ID mode. Each setter
 * writes the header text, the value and the icon background together, so calls may alternate in
 * any order without leaving parts of the other mode behind.
 */
package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.CurrentStopNumberUnloadingItemViewBinding

class CurrentStopNumberUnloadingItemView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    var binding: CurrentStopNumberUnloadingItemViewBinding? = null

    init {
        binding = CurrentStopNumberUnloadingItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Sets the current_stop_number header and its drawable. The argument is shown as the value
     * as-is.
     */
    fun setStopNumber(destination: String) {
        binding?.apply {
            currentStopNumberHeader.text = context.getString(R.string.current_stop_number)
            currentStopNumberValue.text = destination
            currentStopNumberIcon.background = ContextCompat.getDrawable(context, R.drawable.current_stop_number_background)
        }
    }

    /**
     * Mirrors setStopNumber, with the package_id header and the package-ID background, so the icon
     * shows which mode is active.
     */
    fun setPackageID(packageID: String) {
        binding?.apply {
            currentStopNumberHeader.text = context.getString(R.string.package_id)
            currentStopNumberValue.text = packageID
            currentStopNumberIcon.background = ContextCompat.getDrawable(context, R.drawable.current_package_id_background)
        }
    }
}
