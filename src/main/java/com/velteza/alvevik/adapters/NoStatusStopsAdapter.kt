/*
 * Lists a fixed set of addresses, each bound by NoStatusStopsHolder, and reports the position of a
 * tapped row to the click listener.
 */
package com.velteza.alvevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address

/**
 * The list is kept as given, not copied, and both the item count and the binding read from it.
 */
class NoStatusStopsAdapter(
        private val addressItems: List<Address>,
        private val clickListener: OnAddressActionClickListener
) : RecyclerView.Adapter<NoStatusStopsHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): NoStatusStopsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.no_status_stops_item, parent, false)
        return NoStatusStopsHolder(view)
    }

    override fun onBindViewHolder(holder: NoStatusStopsHolder, i: Int) {
        holder.bind(addressItems[i])
        // The listener is set again on every bind, so a recycled row reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener {
            clickListener.onActionClick(i)
        }
    }

    override fun getItemCount() = addressItems.size

    interface OnAddressActionClickListener {
        fun onActionClick(itemPosition: Int)
    }
}
