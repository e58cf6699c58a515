/*
 * Binds the prompt row that offers to connect contacts and import an address: the item decides
 * which actions are visible, and taps go to the callbacks the adapter passes in.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.data.inputsearchaddress.ConnectContactsImportAddressItem
import com.velteza.alvevik.databinding.ItemConnectContactsImportAddressBinding

class ConnectContactsImportAddressVH private constructor(
    private val binding: ItemConnectContactsImportAddressBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): ConnectContactsImportAddressVH {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ItemConnectContactsImportAddressBinding.inflate(layoutInflater, parent, false)
            return ConnectContactsImportAddressVH(binding)
        }
    }

    fun bind(
        item: ConnectContactsImportAddressItem,
        onClickConnectContacts: (() -> Unit)?,
        onClickImportAddress: (() -> Unit)?
    ) {
        with(binding) {
            // The connect option is shown only while contact permission is missing.
            connectContactsTextView.isVisible = !item.hasContactPermission
            importAddressTextView.isVisible = item.isImportAddressVisible
            // Listeners are set even on hidden views and replaced on each bind. A null callback
            // makes the tap do nothing.
            connectContactsTextView.setOnClickListener {
                onClickConnectContacts?.invoke()
            }
            importAddressTextView.setOnClickListener {
                onClickImportAddress?.invoke()
            }
        }
    }
}
