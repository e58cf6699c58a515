/*
 * View holder for the view-all-routes row. It is built only through from(), which inflates its
 * layout, and bind() attaches the optional click callback.
 */
package com.velteza.alvevik.views.navdrawer.routesNavItem

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.databinding.ItemNavViewAllRoutesBinding

class ViewAllRoutesVH private constructor(
    private val binding: ItemNavViewAllRoutesBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(onClickItem: (() -> Unit)?) {
        // The click listener is on the title background rather than the whole row, and a null
        // callback makes clicks do nothing.
        binding.titleBackground.setOnClickListener {
            onClickItem?.invoke()
        }
    }

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView adds the view itself.
         */
        fun from(parent: ViewGroup) : ViewAllRoutesVH  {
            val binding = ItemNavViewAllRoutesBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ViewAllRoutesVH(binding)
        }
    }
}
