/*
 * Wraps any View as a nav drawer entry with an id and an optional view that shows its selection
 * state.
 */
package com.velteza.alvevik.views.navdrawer

import android.view.View

data class CustomViewNavItem @JvmOverloads constructor(

    val id: Int,

    val view: View,

    val isSelected: Boolean = false,

    val selectedItemView: View? = null,
) : NavItem
