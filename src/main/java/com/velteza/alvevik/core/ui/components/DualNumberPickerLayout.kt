/*
 * Fixes the picker's geometry: five rows of 44 dp each, with the selection band on the middle row.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.ui.unit.dp

object DualNumberPickerLayout {
    val pickerItemHeight = 44.dp

    val visibleItemCount = 5

    /**
     * Integer division gives 5 / 2 = 2, which is the middle of the five rows.
     */
    val selectedItemIndex = visibleItemCount / 2

    /**
     * With 44 dp rows, the band runs from 88 dp to 132 dp.
     */
    val selectionTopOffset = pickerItemHeight * selectedItemIndex

    val selectionBottomOffset = pickerItemHeight * (selectedItemIndex + 1)
}
