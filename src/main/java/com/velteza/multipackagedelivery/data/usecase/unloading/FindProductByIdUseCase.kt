/*
 * Looks up a product by id in the unloading repository and wraps it in a Result, turning a null
 * lookup into a failure that carries a plain Exception with no message.
 */
package com.velteza.multipackagedelivery.data.usecase.unloading

import com.velteza.multipackagedelivery.api.model.ProductId
import com.velteza.multipackagedelivery.api.model.ProductModel
import com.velteza.multipackagedelivery.api.repository.UnloadingProductRepository
import javax.inject.Inject

class FindProductByIdUseCase @Inject constructor(
    private val unloadingRepository: UnloadingProductRepository
) {
    suspend operator fun invoke(id: ProductId): Result<ProductModel> {
        val res = unloadingRepository.findProductById(id)
        if (res == null)
            return Result.failure(Exception())
        return Result.success(res)

    }
}
