/*
 * Describes one price for a product under a pricing list, modifier and customer, applying to sale
 * quantities from minSaleQuantity to maxSaleQuantity, with an optional sort position.
 */
package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

data class PriceEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo var productId: String = "",
    @ColumnInfo var pricingListId: String = "",
    @ColumnInfo var pricingModifierId: String = "",
    @ColumnInfo var customerId: String = "",
    @ColumnInfo var minSaleQuantity: Int = 0,
    @ColumnInfo var maxSaleQuantity: Int = 0,
    @ColumnInfo var unitPrice: Double = 0.0,
    @ColumnInfo var itemSort: Int? = null
)
