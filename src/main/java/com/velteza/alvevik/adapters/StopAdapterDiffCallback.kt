/*
 * Lets the differ match addresses by addressID and treat equal addresses as unchanged rows.
 */
package com.velteza.alvevik.adapters

import androidx.recyclerview.widget.DiffUtil

import com.velteza.alvevik.data.Address

class StopAdapterDiffCallback : DiffUtil.ItemCallback<Address>() {
    override fun areContentsTheSame(oldItem: Address, newItem: Address) = oldItem == newItem

    override fun areItemsTheSame(oldItem: Address, newItem: Address) =
        oldItem.addressID == newItem.addressID
}
