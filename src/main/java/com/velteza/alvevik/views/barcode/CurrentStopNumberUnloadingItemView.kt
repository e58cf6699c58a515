package com.velteza.alvevik.views.barcode

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velteza.alvevik.databinding.CurrentStopNumberUnloadingItemViewBinding

/**
 * One row serves two meanings. Each setter writes the header, value and icon together, so the last
 * call fully decides what the row shows.
 */
class CurrentStopNumberUnloadingItemView(context: Context, attributeSet: AttributeSet) :
    LinearLayout(context, attributeSet) {
    var binding: CurrentStopNumberUnloadingItemViewBinding? = null

    init {
        binding = CurrentStopNumberUnloadingItemViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * The destination string is shown unchanged as the stop number.
     */
    fun setStopNumber(destination: String) {
        binding?.apply {
            currentStopNumberHeader.text = context.getString(2132085515)
            currentStopNumberValue.text = destination
            currentStopNumberIcon.background = ContextCompat.getDrawable(context, 2131231564)
        }
    }

    fun setPackageID(packageID: String) {
        binding?.apply {
            currentStopNumberHeader.text = context.getString(2132084514)
            currentStopNumberValue.text = packageID
            currentStopNumberIcon.background = ContextCompat.getDrawable(context, 2131231586)
        }
    }
}
