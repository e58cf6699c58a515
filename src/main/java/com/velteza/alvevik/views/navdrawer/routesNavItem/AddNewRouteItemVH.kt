/*
 * View holder for the add-new-route row. from inflates it unattached for the RecyclerView to add,
 * and bind sends taps on its title background to the optional callback.
 */
package com.velteza.alvevik.views.navdrawer.routesNavItem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.databinding.ItemNavAddNewRouteBinding

class AddNewRouteItemVH private constructor(
    private val binding: ItemNavAddNewRouteBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(onClickItem: (() -> Unit)?) {
        // With a null callback the tap does nothing.
        binding.titleBackground.setOnClickListener {
            onClickItem?.invoke()
        }
    }

    companion object {
        fun from(parent: ViewGroup): AddNewRouteItemVH {
            val binding = ItemNavAddNewRouteBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return AddNewRouteItemVH(binding)
        }
    }
}
