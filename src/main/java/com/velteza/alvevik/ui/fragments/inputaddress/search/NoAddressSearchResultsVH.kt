/*
 * Row holder that the address search list uses when a search finds nothing. from inflates the
 * no-results layout against the parent without attaching it, because RecyclerView attaches rows
 * itself.
 */
package com.velteza.alvevik.ui.fragments.inputaddress.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.databinding.ItemSearchAddressNoResultsBinding

class NoAddressSearchResultsVH private constructor(private val binding: ItemSearchAddressNoResultsBinding):RecyclerView.ViewHolder(binding.root) {
    companion object{
        fun from(parent: ViewGroup): NoAddressSearchResultsVH {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ItemSearchAddressNoResultsBinding.inflate(inflater, parent, false)
            return NoAddressSearchResultsVH(binding)
        }
    }
}
