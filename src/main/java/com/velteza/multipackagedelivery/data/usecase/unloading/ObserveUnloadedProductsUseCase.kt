/*
 * Reads the unloaded products recorded for a route, destination and destination contact through
 * UnloadingProductRepository. invoke returns a Flow of lists, while the two suspend methods fetch
 * one list once.
 */
package com.velteza.multipackagedelivery.data.usecase.unloading

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.model.UnloadedProductModel
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository
import kotlinx.coroutines.flow.Flow

class ObserveUnloadedProductsUseCase @Inject constructor(private val unloadingRepository: UnloadingProductRepository) {

    operator fun invoke(routeId: String, destinationId: String, destinationContactId: Long): Flow<List<UnloadedProductModel>> {
        return unloadingRepository.observeUnloadedProducts(routeId, destinationId, destinationContactId)
    }

    suspend fun getUnloadedProducts(routeId: String, destinationId: Long, destinationContactId: Long): List<UnloadedProductModel> {
        // destinationId arrives as a Long here, so it is turned into the String the repository
        // expects.
        return unloadingRepository.getUnloadedProducts(routeId, destinationId.toString(), destinationContactId)
    }

    suspend fun isSomethingUnloaded(routeId: String, destinationId: Long, destinationContactId: Long):Boolean {
        val unloadList = unloadingRepository.getUnloadedProducts(routeId, destinationId.toString(), destinationContactId)
        // Entries with quantity 0 don't count, so [0, 0] or an empty list gives false.
        return unloadList.any { it.quantity != 0 }
    }
}
