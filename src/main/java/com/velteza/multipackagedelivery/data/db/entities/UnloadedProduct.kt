package com.velteza.multipackagedelivery.data.db.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * unloaded is matched on the product's itemId against its productId and is null when no row
 * exists. Aliases and prices match on productId.
 */
data class UnloadedProduct(
    @Embedded val product: ProductEntity,
    @Relation(
        parentColumn = "itemId",
        entityColumn = "productId"
    ) val unloaded: UnloadedProductEntity?,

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
