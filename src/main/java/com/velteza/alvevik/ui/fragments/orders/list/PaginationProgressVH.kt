/*
 * Holds the loading row shown in the orders list during pagination. The constructor is private, so
 * from is the only way to build one.
 */
package com.velteza.alvevik.ui.fragments.orders.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velteza.alvevik.databinding.ItemLoadingBinding

class PaginationProgressVH private constructor(
    private val binding: ItemLoadingBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun from(parent: ViewGroup): PaginationProgressVH {
            val layoutInflater = LayoutInflater.from(parent.context)
            // The parent is passed so its layout params apply, and attachToRoot is false because
            // RecyclerView attaches the view itself.
            val binding = ItemLoadingBinding.inflate(layoutInflater, parent, false)
            return PaginationProgressVH(binding)
        }
    }
}
