/*
 * A NavigationView that shows a RecyclerView of NavItem rows from its own binding in place of a
 * standard menu, plus a footer card whose border can be toggled. Callers push a whole list through
 * setItems or setItemGroups. currentItems keeps that list, so setItemChecked, deselectAllItems and
 * setItemVisibility can map it to a modified copy and resubmit it. StatusBarOverlapPadding keeps
 * the list's top clear of the status bar. Only setItems reports back, through onListDataChanged.
 */
package com.velteza.alvevik.views.navdrawer

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.velteza.alvevik.R
import com.velteza.alvevik.databinding.ViewGroupNavDrawerBinding
import com.velteza.alvevik.utils.UnitConversion

class NavigationDrawerViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : NavigationView(context, attrs) {
    companion object {
        private const val STROKE_WIDTH_DP = 1
        private const val ELEVATION_DP = 8
    }

    private val binding =
        ViewGroupNavDrawerBinding.inflate(LayoutInflater.from(context), this)

    private val navigationItemsAdapter: NavItemListAdapter by lazy {
        NavItemListAdapter()
    }

    private var currentItems: List<NavItem> = emptyList()
    /**
     * This is built from binding.navItemsRV, so it must stay below the binding field, since Kotlin
     * initialises properties in declaration order.
     */
    private val statusBarOverlapPadding =
        StatusBarOverlapPadding(this, binding.navItemsRV)

    /**
     * Receives true when the list holds more rows than fit fully on screen; it fires only after
     * setItems.
     */
    var onListDataChanged: ((Boolean) -> Unit)? = null

    init {
        val styledAttributes: TypedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.NavigationDrawerViewGroup
        )

        setupRecyclerView()
        statusBarOverlapPadding.bind()

        styledAttributes.recycle()
    }

    private fun setupRecyclerView() {
        binding.navItemsRV.adapter = navigationItemsAdapter
        binding.navItemsRV.itemAnimator = null
    }

    /**
     * True when some row is fully visible but the last one is not. E.g. 20 items with rows 0–11
     * fully shown gives 11 != 19, so true. An empty or unlaid list yields NO_POSITION and false.
     */
    private fun isListScrollable(): Boolean {
        val layoutManager = binding.navItemsRV.layoutManager as LinearLayoutManager
        val lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val totalItems = layoutManager.itemCount

        return lastCompletelyVisiblePosition != RecyclerView.NO_POSITION &&
                lastCompletelyVisiblePosition != totalItems - 1
    }

    val footerView: ConstraintLayout get() = binding.navFooter.root

    fun setFooterViewBorderVisibility(isVisible: Boolean) {
        with(binding.navFooterContainer) {
            if (isVisible) {
                strokeWidth = UnitConversion.convertDpToPx(STROKE_WIDTH_DP)
                cardElevation = UnitConversion.convertDpToPx(ELEVATION_DP).toFloat()
            } else {
                strokeWidth = 0
                cardElevation = 0f
            }
        }
    }

    fun deselectAllItems() {
        currentItems = currentItems.map { item ->
            when (item) {
                is DefaultNavItem -> item.copy(isSelected = false)
                is CustomViewNavItem -> item.copy(isSelected = false)
            }
        }
        navigationItemsAdapter.submitList(currentItems)
    }

    /**
     * Selects just the items whose id matches while isChecked is true and clears all others. With
     * isChecked false, every item ends up unselected.
     */
    fun setItemChecked(id: Int, isChecked: Boolean) {
        currentItems = currentItems.map { item ->
            when (item) {
                is DefaultNavItem -> item.copy(isSelected = (item.id == id) && isChecked)
                is CustomViewNavItem -> item.copy(isSelected = (item.id == id) && isChecked)
            }
        }
        navigationItemsAdapter.submitList(currentItems)
    }

    /**
     * In each group, the last visible DefaultNavItem takes the group's hasUnderline and other
     * visible DefaultNavItems lose theirs. E.g. [A visible, B visible, C hidden] with hasUnderline
     * true gives A false, B true, C unchanged.
     */
    fun setItemGroups(navItemGroups: List<NavItemGroup>) {
        val items = navItemGroups.flatMap { navItemGroup ->
            val lastVisibleItem = navItemGroup.items.findLast {
                it is DefaultNavItem && it.isVisible
            }

            if (lastVisibleItem != null) {
                navItemGroup.items.map { item ->
                    if (item is DefaultNavItem && item.isVisible) {
                        item.copy(
                            hasUnderline = item == lastVisibleItem &&
                                    navItemGroup.hasUnderline
                        )
                    } else {
                        item
                    }
                }
            } else {
                navItemGroup.items
            }
        }
        setItems(items)
    }

    /**
     * Changes only DefaultNavItem visibility; underlines set by setItemGroups are not recomputed.
     */
    fun setItemVisibility(id: Int, isVisible: Boolean) {
        currentItems = currentItems.map {
            when (it) {
                is DefaultNavItem -> if (it.id == id) it.copy(isVisible = isVisible) else it
                is CustomViewNavItem -> it
            }
        }
        navigationItemsAdapter.submitList(currentItems)
    }

    fun setItems(navItems: List<NavItem>) {
        currentItems = navItems
        // The commit callback runs once the diff is applied, and post delays the scroll check
        // until the new rows are laid out.
        navigationItemsAdapter.submitList(navItems) {
            binding.navItemsRV.post {
                onListDataChanged?.invoke(isListScrollable())
            }
        }
    }

    fun setOnClickNavItem(onClick: ((defaultNavItem: DefaultNavItem) -> Unit)) {
        navigationItemsAdapter.onClickNavItem = onClick
    }
}
