/*
 * Fills an address row with two text lines and a sequence number, preferring the alias and
 * otherwise splitting the name at its first comma.
 */
package com.velteza.alvevik.adapters

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address

class NoStatusStopsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The views are looked up once when the holder is created and reused on every bind.
     */
    private val addressLine1: TextView = itemView.findViewById(R.id.line1)!!
    private val addressLine2: TextView = itemView.findViewById(R.id.line2)!!
    private val addressNumber: TextView = itemView.findViewById(R.id.number_address)!!

    fun bind(address: Address) {
        // a recycled holder may still have the second line hidden
        addressLine2.visibility = View.VISIBLE
        if (TextUtils.isEmpty(address.alias)) {
            addressLine1.text = address.name.substringBefore(",")
            addressLine2.text = address.name.substringAfter(",")

            if (addressLine1.text == addressLine2.text) {
                addressLine2.visibility = View.GONE
            }
        } else {
            addressLine1.text = address.alias
            addressLine2.text = address.name
        }

        // The sequence is shown as stored, with no formatting.
        addressNumber.text = address.sequence
    }
}
