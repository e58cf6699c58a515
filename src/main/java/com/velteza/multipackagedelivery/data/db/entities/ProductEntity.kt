/*
 * Holds one product's catalogue fields as text: names, description, packaging names, product code
 * and custom data.
 */
package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey

/**
 * itemId, not the generated id, is the value that related alias and price rows are matched
 * against.
 */
data class ProductEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    @ColumnInfo var itemId: String = "",
    @ColumnInfo var displayName: String = "",
    @ColumnInfo var description: String = "",
    @ColumnInfo var itemCustomData: String = "",
    @ColumnInfo var packagingShortName: String = "",
    @ColumnInfo var packagingFullName: String = "",
    @ColumnInfo var productCode: String = ""
)
