package com.velteza.alvevik.views.navdrawer

/**
 * Represents the nav items set with their hasUnderline flag.
 */
data class NavItemGroup @JvmOverloads constructor(
    val items: MutableList<NavItem> = mutableListOf(),
    val hasUnderline: Boolean = true,
) {

    /**
     * Holds a single item and keeps the default underline of true.
     */
    constructor(item: NavItem) : this(mutableListOf(item))

    constructor(hasUnderline: Boolean) : this(mutableListOf(), hasUnderline)

    fun addItem(navItem: NavItem) {
        items.add(navItem)
    }
}
