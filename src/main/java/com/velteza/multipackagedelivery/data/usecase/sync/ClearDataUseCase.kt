/*
 * Wipes locally stored sync data through the product, customer, invoice and delivery-task stores.
 * The invoke operator clears all four in turn. Separate methods clear only product prices, or only
 * the notes for one route destination and completion type.
 */
package com.velteza.multipackagedelivery.data.usecase.sync

import javax.inject.Inject
import com.velteza.deliverytask.api.DeliveryTaskApi
import com.velteza.multipackagedelivery.api.repository.CustomerRepo
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository
import com.velteza.multipackagedelivery.api.repository.ProductsRepository
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository
import com.velteza.workflow.api.model.TaskCompletionType

class ClearDataUseCase @Inject constructor(
    private val productsRepository: ProductsRepository,
    private val customerRepo: CustomerRepo,
    private val unloadedRepo: UnloadingProductRepository,
    private val invoiceRepo: InvoiceRepository,
    private val deliveryTaskApi: DeliveryTaskApi
) {

    /**
     * Runs the four clears in this order and then reports success unconditionally; nothing here
     * catches errors, so an exception thrown by any clear leaves the call instead of becoming a
     * failed Result.
     */
    suspend operator fun invoke(): Result<Unit> {
        productsRepository.clearData()
        customerRepo.deleteCustomers()
        deliveryTaskApi.clearData()
        invoiceRepo.clear()
        return Result.success(Unit)
    }

    suspend fun clearPrices(){
        productsRepository.deletePrices()
    }

    suspend fun clearProductDataAfterDestinationCompletion(routeId: String, destinationId: Long){
    }



    suspend fun clearNotesForCompletionType(routeId: String, destinationId: Long, noteCompletionType: TaskCompletionType){
        deliveryTaskApi.clearNotesAfterCompletion(
            routeId,
            destinationId,
            noteCompletionType
        )
    }

}
