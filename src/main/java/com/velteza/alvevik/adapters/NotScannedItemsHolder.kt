/*
 * Shows one row of the not-scanned list for an Address. bind chooses the heading: a barcode
 * package ID, or else the order number. It splits the name into two lines and wires the checkbox
 * to the adapter's callback. Each heading setter shows its own view, hides the other, and gives
 * the address block its own weight and start margin.
 */
package com.velteza.alvevik.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address
import com.velteza.alvevik.loading.NotScannedActionOptionsFeature
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.UnitConversion

import org.json.JSONObject

class NotScannedItemsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var addressLayout: RelativeLayout = itemView.findViewById(R.id.address_layout)!!
    private var addressNumber: TextView = itemView.findViewById(R.id.address_number)!!
    private var packageIDTextView: TextView = itemView.findViewById(R.id.addr_package_id)!!
    private var addressLine1: TextView = itemView.findViewById(R.id.address_line1)!!
    private var addressLine2: TextView = itemView.findViewById(R.id.address_line2)!!

    /**
     * The casts require the address block to sit in a LinearLayout; otherwise they throw
     * ClassCastException. This layout uses weight 4.3 and a 5 dp margin, against 5 and 15 dp for a
     * package ID.
     */
    private fun setAddressNumber(stopNumber: String) {
        addressNumber.text = stopNumber
        addressNumber.visibility = View.VISIBLE
        packageIDTextView.visibility = View.GONE
        (addressLayout.layoutParams as LinearLayout.LayoutParams).weight = 4.3f
        (addressLayout.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
            UnitConversion.convertDpToPx(5)
    }

    private fun setAddressPackageID(packageID: String) {
        packageIDTextView.text = packageID
        packageIDTextView.visibility = View.VISIBLE
        addressNumber.visibility = View.GONE
        (addressLayout.layoutParams as LinearLayout.LayoutParams).weight = 5f
        (addressLayout.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
            UnitConversion.convertDpToPx(15)
    }

    fun bind(
        address: Address, isLast: Boolean,
        checkedCallback: NotScannedItemsAdapter.CheckedActionCallback
    ) {
        // The barcode is shown only when the feature check passes, customFields is present, and
        // its "Barcode" value is not blank. Every other branch falls back to the order number.
        // Malformed customFields makes JSONObject throw a JSONException out of bind.
        if (AccountUtils.isMarketPlaceFeatureEnabled("25B3B75EC23C2BFA0148FC833A992EE4")) {
            if (address.customFields != null) {
                val customFields = JSONObject(address.customFields!!)
                if (customFields.has("Barcode")) {
                    val barcode = customFields.getString("Barcode")
                    if (!barcode.isNullOrBlank()) {
                        setAddressPackageID(customFields.getString("Barcode"))
                    } else {
                        setAddressNumber(address.orderNumber)
                    }
                } else setAddressNumber(address.orderNumber)
            } else setAddressNumber(address.orderNumber)
        } else setAddressNumber(address.orderNumber)
        val separator = ","
        val name = address.name
        addressLine1.text = name.substringBefore(separator)
        addressLine2.text = name.substringAfter(separator)
        if (addressLine1.text == addressLine2.text)
            addressLine2.visibility = View.GONE
        else addressLine2.visibility = View.VISIBLE
        // The listener is replaced on each bind, so a recycled checkbox reports the address it
        // currently shows.
        itemView.findViewById<CompoundButton>(R.id.checkBox)!!.run {
            visibility = if (NotScannedActionOptionsFeature.isBulkFlowAvailable()) View.VISIBLE else View.GONE
            setOnCheckedChangeListener { _, isChecked ->
                checkedCallback.onCheckedChanged(address, isChecked)
            }
        }
    }
}
