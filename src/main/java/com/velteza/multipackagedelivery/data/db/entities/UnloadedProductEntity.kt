/*
 * Records a quantity of one product unloaded at a route destination, with a random UUID by
 * default.
 */
package com.velteza.multipackagedelivery.data.db.entities

import java.util.UUID

data class UnloadedProductEntity(
    val id: Int = 0,
    var productId: String = "",
    var routeId: String = "",
    var destinationId: String = "",
    var quantity: Int = 0,
    val uuid: String = UUID.randomUUID().toString()
)
