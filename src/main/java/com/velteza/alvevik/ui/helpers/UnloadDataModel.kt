/*
 * Defines the row types for an unload list: header rows and item rows, each item tying a barcode
 * to an address. The class is sealed, so a when over the rows can be exhaustive.
 */
package com.velteza.alvevik.ui.helpers

import com.velteza.alvevik.data.Address

sealed class UnloadDataModel {
    data class Header(
        val headerColor: Int,
        val headerText: String,
        val showCheckBox: Boolean = false,
        val isCheckBoxSelected: Boolean = false
    ) : UnloadDataModel()

    /**
     * Both state fields are var, so an item's progress can change in place without copying the
     * row.
     */
    data class UnloadItem(
        val itemBarcodeValue: String,
        val itemAddress: Address,

        var itemBarcodeState: ItemState,
        var itemSummaryState: ItemSummaryState = ItemSummaryState.TO_DO
    ) : UnloadDataModel()
}
