/*
 * Shows an info button with a counter of the address's custom fields that are meant to be
 * displayed. setState counts those fields and, depending on a feature flag and the counts, shows
 * either the counter layout or only the info icon.
 */
package com.velteza.alvevik.views.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.velteza.alvevik.data.Address
import com.velteza.alvevik.databinding.StopInfoButtonLayoutBinding
import com.velteza.alvevik.ui.activities.AddressInfoActivity
import com.velteza.alvevik.utils.AppGeneralDataUtil

import org.json.JSONObject

class StopInfoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var binding: StopInfoButtonLayoutBinding? = null

    init {
        binding = StopInfoButtonLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Starts from the number of keys in the custom-fields JSON and subtracts one for each key
     * listed in AddressInfoActivity.INVISIBLE_CUSTOM_FIELDS or holding a blank value. For example,
     * three keys, one invisible and one blank, give 1.
     */
    private fun excludeInvisibleFields(address: Address): Int {
        var nItems = JSONObject(address.customFields).names().length()
        val keys =  JSONObject(address.customFields).keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = JSONObject(address.customFields).getString(key)
            if (key in AddressInfoActivity.INVISIBLE_CUSTOM_FIELDS || value.isNullOrBlank()) {
                nItems--
            }
        }
        return nItems
    }

    fun setState(address: Address) {
        val isCustomDataEmpty = address.isCustomDataEmpty
        val showOnlyCustomData = AppGeneralDataUtil.isFeatureEnabled("KEY_SHOW_ONLY_CUSTOM_DATA_ON_STOP_INFO")
        val customFieldsSize = if (!isCustomDataEmpty) excludeInvisibleFields(address) else 0

        (address.customFields)
        binding?.let {
            it.infoCounterView.setText(customFieldsSize.toString())
            // customFieldsSize is 0 whenever the custom data is empty, so this branch runs only
            // with non-empty data. It therefore makes this view VISIBLE and hides the info image.
            if (showOnlyCustomData && customFieldsSize > 0 && address.getNumberOfVisibleCustomData() > 0) {
                this.visibility = if (isCustomDataEmpty) GONE else VISIBLE
                it.viewInfoLayout.setVisibility(VISIBLE)
                it.infoImageView.setVisibility(if (isCustomDataEmpty) VISIBLE else GONE)
            } else {
                it.viewInfoLayout.setVisibility(GONE)
                it.infoImageView.setVisibility(VISIBLE)
            }
        }
    }
}
