/*
 * Wraps a ViewBinding as a RecyclerView row and forwards each bind to a stored lambda. create
 * inflates the binding with the parent's context and attachToParent false, because RecyclerView
 * attaches rows itself. bind then passes the binding, the item and adapterPosition to the lambda,
 * so the caller's code sets up the views.
 */
package com.velteza.alvevik.generic_recycler_view

import androidx.viewbinding.ViewBinding

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewHolder<VB : ViewBinding, D>(
    private val binding: VB,
    private val onBind: (binding: VB, data: D, position: Int) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: D) {
        onBind(binding, data, adapterPosition)
    }

    companion object {
        fun <VB : ViewBinding, D> create(
            viewGroup: ViewGroup,
            onInflate: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> VB,
            onBind: (binding: VB, data: D, position: Int) -> Unit
        ): RecyclerViewHolder<VB, D> {
            val inflater = LayoutInflater.from(viewGroup.context)
            val binding = onInflate(inflater, viewGroup, false)
            return RecyclerViewHolder(binding, onBind)
        }
    }

}
