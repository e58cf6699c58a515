package com.velteza.multipackagedelivery.presentation.screens.preview

import com.velteza.multipackagedelivery.api.model.InvoiceId
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository

internal class FakeInvoiceRepo : InvoiceRepository {
    override suspend fun getInvoiceIds(
        routeId: String,
        destinationId: Long,
    ): List<InvoiceId> {
        TODO("Not yet implemented")
    }

    override suspend fun addInvoiceId(id: InvoiceId) {
        TODO("Not yet implemented")
    }

    override suspend fun requestNewInvoiceId(
        routeId: String,
        destinationId: Long
    ): Result<InvoiceRepository.NewInvoiceIdData> {
        TODO("Not yet implemented")
    }

    override suspend fun clear() {
        TODO("Not yet implemented")
    }
}
