/*
 * Describes a standard drawer entry through string and drawable resource ids, with flags for
 * selection, visibility and a divider below.
 */
package com.velteza.alvevik.views.navdrawer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class DefaultNavItem @JvmOverloads constructor(

    val id: Int,

    @StringRes val titleResId: Int,

    @DrawableRes val iconResId: Int,

    val isSelected: Boolean = false,

    val isVisible: Boolean = true,

    val hasUnderline: Boolean = false,
) : NavItem
