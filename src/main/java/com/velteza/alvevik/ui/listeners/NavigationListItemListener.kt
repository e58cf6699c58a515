/*
 * Callback for a list item's navigation icon click, with an optional checkbox, the position and
 * the address.
 */
package com.velteza.alvevik.ui.listeners

import android.widget.CheckBox
import com.velteza.alvevik.data.Address

interface NavigationListItemListener {
    fun onGeneralNavigationIconClicked(checkBox: CheckBox? = null, position: Int, address: Address?)
}
