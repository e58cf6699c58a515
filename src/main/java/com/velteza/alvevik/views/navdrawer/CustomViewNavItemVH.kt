/*
 * Shows a caller-supplied View inside a FrameLayout row of the nav list. from inflates the row and
 * finds the container, and bind moves the item's view into it and mirrors its selection flag.
 */
package com.velteza.alvevik.views.navdrawer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.velteza.alvevik.R

internal class CustomViewNavItemVH private constructor(private val container: ViewGroup) :
    RecyclerView.ViewHolder(container) {

    fun bind(item: CustomViewNavItem) {
        // Moving the view only when it is not already here avoids needless removing and re-adding
        // on each rebind.
        if (item.view.parent != container) {
            // A View can have only one parent, so it is detached from its previous one before
            // being added.
            item.view.parent?.let { (it as ViewGroup).removeView(item.view) }
            container.removeAllViews()
            container.addView(item.view)
        }

        item.selectedItemView?.isSelected = item.isSelected
    }

    companion object {

        fun from(parent: ViewGroup): CustomViewNavItemVH {
            val container =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_nav_menu_container, parent, false)
                    .findViewById<FrameLayout>(R.id.customContainer)

            return CustomViewNavItemVH(container!!)
        }
    }
}
