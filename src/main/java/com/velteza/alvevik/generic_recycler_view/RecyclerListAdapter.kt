/*
 * A ListAdapter that builds every row from inflate and bind lambdas supplied by the caller, and
 * diffs submitted lists with GenericDiffCallback. onCreateViewHolder hands both lambdas to
 * RecyclerViewHolder.create. onBindViewHolder passes the item at the given position to the holder,
 * which then calls the bind lambda.
 */
package com.velteza.alvevik.generic_recycler_view

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import androidx.viewbinding.ViewBinding

class RecyclerListAdapter<VB : ViewBinding, D : Any>(
    private val onInflate: (inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean) -> VB,
    private val onBind: (binding: VB, data: D, position: Int) -> Unit
) : ListAdapter<D, RecyclerViewHolder<VB, D>>(GenericDiffCallback()) {


    override fun onBindViewHolder(holder: RecyclerViewHolder<VB, D>, position: Int) {
        val data = getItem(position)
        holder.bind(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder<VB, D> {
        return RecyclerViewHolder.create(parent, onInflate = onInflate, onBind = onBind)
    }
}
