/*
 * Treats two items as the same row only when they are the same instance, and as unchanged when
 * equals holds.
 */
package com.velteza.alvevik.generic_recycler_view

import androidx.recyclerview.widget.DiffUtil

class GenericDiffCallback<DATA : Any> : DiffUtil.ItemCallback<DATA>() {

    override fun areItemsTheSame(oldItem: DATA, newItem: DATA): Boolean = oldItem === newItem

    override fun areContentsTheSame(oldItem: DATA, newItem: DATA): Boolean = newItem == oldItem
}
