/*
 * Defines the Room "aliases" table, where each row links an alias string to a product through
 * product_id and to a variant through variant_id.
 */
package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a product also deletes its aliases, and each lookup column gets its own index.
 */
@Entity(
    tableName = "aliases",
    foreignKeys = [ForeignKey(entity = ProductEntity::class,
                        parentColumns = ["id"],
                        childColumns = ["product_id"],
                        onDelete = ForeignKey.CASCADE)],
    indices = [Index("product_id"), Index("variant_id"), Index("alias")]
)
data class AliasEntity (
    @PrimaryKey(autoGenerate = true) val id : Int = 0,
    @ColumnInfo(name = "product_id") var productId: String = "",
    @ColumnInfo (name = "variant_id") var variantId: String = "",
    var alias : String = "")
