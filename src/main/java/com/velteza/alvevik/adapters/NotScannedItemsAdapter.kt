/*
 * Lists not-scanned addresses, each with a checkbox whose checked state comes from
 * markedAddresses. That state is matched by addressID and applied again on every bind. markAll and
 * markAddressesAfterRefresh change the set and redraw every row. Row taps report the position to
 * clickListener, and checkbox changes go to checkedCallback through the holder.
 */
package com.velteza.alvevik.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.R
import com.velteza.alvevik.data.Address

class NotScannedItemsAdapter(
        private val addressItems: List<Address>,
        private val clickListener: OnAddressActionClickListener,
        private val checkedCallback: CheckedActionCallback
) :
        RecyclerView.Adapter<NotScannedItemsHolder>() {
    private var isAllChecked = false
    /**
     * The addresses currently marked. Matching is done by addressID, so a fresh Address object
     * with the same ID counts as marked.
     */
    val markedAddresses = mutableListOf<Address>()

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): NotScannedItemsHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.not_scanned_item, parent, false)
        return NotScannedItemsHolder(view)
    }

    override fun onBindViewHolder(holder: NotScannedItemsHolder, i: Int) {
        // The second argument tells the holder whether this row is the last one in the list.
        holder.bind(addressItems[i], i == addressItems.lastIndex, checkedCallback)
        holder.itemView.setOnClickListener {
            clickListener.onActionClick(i)
        }

        // Applying the checked state of checkboxes after refresh
        holder.itemView.findViewById<CompoundButton>(R.id.checkBox)!!.isChecked = markedAddresses.map { it.addressID }.contains(addressItems[i].addressID)
    }

    override fun getItemCount() = addressItems.size

    /**
     * Only addresses whose ID appears in addressItems are added, and the existing marks are kept.
     * For example, marking IDs A and Z when the list holds A and B adds only A.
     */
    fun markAddressesAfterRefresh(addressesToMark: List<Address>) {
        addressesToMark.forEach {address ->
            if (addressItems.map { it.addressID }.contains(address.addressID)) {
                markedAddresses.add(address)
            }
        }

        notifyDataSetChanged()
    }

    interface OnAddressActionClickListener {
        fun onActionClick(itemPosition: Int)
    }

    interface CheckedActionCallback {
        fun onCheckedChanged(address: Address, isChecked: Boolean)
    }

    /**
     * true marks every listed address and false clears all marks, replacing any earlier selection
     * in both cases.
     */
    fun markAll(checked: Boolean) {
        isAllChecked = checked
        markedAddresses.clear()
        if (checked) {
            addressItems.forEach {  markedAddresses.add(it) }
        }

        notifyDataSetChanged()
    }
}
