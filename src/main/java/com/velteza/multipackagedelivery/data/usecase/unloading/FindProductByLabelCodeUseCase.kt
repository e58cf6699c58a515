/*
 * Looks up one product by label code for a customer and turns the repository's nullable answer
 * into a Result.
 */
package com.velteza.multipackagedelivery.data.usecase.unloading

import javax.inject.Inject
import com.velteza.multipackagedelivery.api.model.ProductModel
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository

class FindProductByLabelCodeUseCase @Inject constructor(private val unloadingRepository: UnloadingProductRepository) {

    suspend operator fun invoke(labelCode: String, customerId: String): Result<ProductModel> {
        val product = unloadingRepository.findProductByLabelCode(labelCode, customerId)
        // A null lookup becomes a failure holding a bare Exception with no message.
        return product?.let { Result.success(it) } ?: Result.failure(Exception())
    }
}
