/*
 * Contract for delivery data: clearing blocks the calling thread and can be interrupted, while the
 * item, product and customer calls suspend, and all but loadCustomers report failure through
 * Result.
 */
package com.velteza.multipackagedelivery.api

import com.velteza.multipackagedelivery.api.model.CompletedItem
import com.velteza.alvevik.feature.route.api.route.Route

interface ErpDeliveryApi {
    @Throws(InterruptedException::class)
    fun clearDataBlocking()

    suspend fun getCompletedItems(routeId: String, destinationId: Long): Result<List<CompletedItem>>

    suspend fun loadAllProducts(): Result<Int>

    suspend fun loadCustomers(routeModel: Route?)
}
