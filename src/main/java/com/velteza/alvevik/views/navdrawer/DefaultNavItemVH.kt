/*
 * Binds a DefaultNavItem onto an inflated nav drawer row. The row shows its title, icon, divider
 * and selection state, and clicks on the title background are passed to an optional callback.
 */
package com.velteza.alvevik.views.navdrawer

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.velteza.alvevik.databinding.ItemNavDrawerBinding

internal class DefaultNavItemVH private constructor(private val binding: ItemNavDrawerBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DefaultNavItem, onClickItem: ((item: DefaultNavItem) -> Unit)?) =
        with(binding) {
            if (item.isVisible) {
                // Visible rows span the list's width and take their content's height.
                root.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            } else {
                // Zero width and height keep a hidden row from taking space in the list, together
                // with the gone visibility set below.
                root.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
            root.isVisible = item.isVisible
            titleBackground.isSelected = item.isSelected
            titleTv.setText(item.titleResId)
            icon.setImageResource(item.iconResId)
            divider.isVisible = item.hasUnderline
            // The listener captures this item, and rebinding a recycled holder replaces it; a null
            // callback makes clicks do nothing.
            titleBackground.setOnClickListener { onClickItem?.invoke(item) }
        }

    companion object {

        fun from(parent: ViewGroup): DefaultNavItemVH {
            val binding =
                ItemNavDrawerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

            return DefaultNavItemVH(binding)
        }
    }
}
