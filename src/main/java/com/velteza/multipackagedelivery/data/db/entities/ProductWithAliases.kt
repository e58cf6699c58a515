/*
 * Room loads a product together with every alias and price row whose productId equals its itemId;
 * a list is empty when no rows match.
 */
package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.Embedded
import androidx.room.Relation

data class ProductWithAliases(
    @Embedded val product: ProductEntity,
    @Relation(
        parentColumn = "itemId",
        entityColumn = "productId"
    )

    val aliases: List<AliasEntity>,
    @Relation(
        parentColumn = "itemId",
        entityColumn = "productId"
    )

    val prices: List<PriceEntity>
)
