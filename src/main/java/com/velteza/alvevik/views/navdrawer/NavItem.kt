package com.velteza.alvevik.views.navdrawer

/**
 * Represents types of items can be added to the recycler view list.
 */
sealed interface NavItem
