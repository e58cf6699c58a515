/*
 * Stores invoice identifiers through InvoiceDao and fetches new ones from InventoryApi, converting
 * between the InvoiceId model and InvoiceIdEntity. Writes pass through normalize and mapToEntity
 * before reaching the DAO, and reads return through mapToModel and normalize. The remote request
 * fails unless both identifiers come back.
 */
package com.velteza.multipackagedelivery.data.repository.invoice

import com.velteza.multipackagedelivery.api.model.InvoiceId
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository
import com.velteza.multipackagedelivery.api.repository.InvoiceRepository.NewInvoiceIdData
import com.velteza.multipackagedelivery.data.db.InvoiceDao
import com.velteza.multipackagedelivery.data.db.entities.InvoiceIdEntity
import com.velteza.multipackagedelivery.data.network.InventoryApi
import com.velteza.multipackagedelivery.data.network.data.GetInvoiceIdResponse
import com.velteza.alvevik.core.network.utils.apiRequest

class InvoiceRepositoryImpl(
    private val invoiceDao: InvoiceDao,
    private val api: InventoryApi
) : InvoiceRepository {
    /**
     * Copies the seven shared fields one to one; the entity's own id is not set here, so it keeps
     * InvoiceIdEntity's default.
     */
    private fun mapToEntity(id: InvoiceId): InvoiceIdEntity {
        return InvoiceIdEntity(
            routeId = id.routeId,
            destinationId = id.destinationId,
            invoiceId = id.invoiceId,
            shortInvoiceId = id.shortInvoiceId,
            timestamp = id.timestamp,
            sentToBulkStore = id.sentToBulkStore,
            sentTimeStamp = id.sentTimeStamp
        )
    }

    /**
     * The entity's id is not carried over to the model.
     */
    private fun mapToModel(entity: InvoiceIdEntity): InvoiceId {
        return InvoiceId(
            routeId = entity.routeId,
            destinationId = entity.destinationId,
            invoiceId = entity.invoiceId,
            shortInvoiceId = entity.shortInvoiceId,
            timestamp = entity.timestamp,
            sentToBulkStore = entity.sentToBulkStore,
            sentTimeStamp = entity.sentTimeStamp
        )
    }

    // Keeps only the invoice identifiers; all other fields fall back to their defaults.
    private fun normalize(id: InvoiceId): InvoiceId {
        return id.copy(invoiceId = id.invoiceId, shortInvoiceId = id.shortInvoiceId)
    }

    override suspend fun addInvoiceId(id: InvoiceId) {
        val normalized = normalize(id)
        // The lookup uses only the full and short invoice identifiers, not the route or
        // destination.
        val existing = invoiceDao.getById(
            invoiceId = normalized.invoiceId,
            shortId = normalized.shortInvoiceId
        )
        // On a match, the stored row's id is copied onto the new entity, so add receives the
        // existing key instead of the default.
        invoiceDao.add(if (existing != null) {
            mapToEntity(normalized).copy(id = existing.id)
        } else mapToEntity(normalized))
    }

    override suspend fun clear() {
        invoiceDao.deleteAll()
    }

    override suspend fun getInvoiceIds(routeId: String, destinationId: Long): List<InvoiceId> {
        return invoiceDao.get(routeId, destinationId)
            .map(::mapToModel)
            .map(::normalize)
    }

    override suspend fun requestNewInvoiceId(
        routeId: String,
        destinationId: Long
    ): Result<NewInvoiceIdData> {
        // apiRequest yields a Result, which fold then reshapes into the repository's own Result.
        return apiRequest {
            api.getInvoiceId(routeId = routeId, routeDestinationId = destinationId)
        }
            .fold(
                onSuccess = {
                    val (invoiceId, shortInvoiceId) = it.invoiceId to it.shortInvoiceId

                    if (invoiceId.isNullOrEmpty() || shortInvoiceId.isNullOrEmpty()) {
                        // A successful response still fails if either identifier is null or empty;
                        // for example, invoiceId "" with shortInvoiceId "A1" gives the "No invoice
                        // ID data" failure.
                        Result.failure(RuntimeException("No invoice ID data"))
                    } else {
                        Result.success(NewInvoiceIdData(invoiceId, shortInvoiceId))
                    }
                },
                onFailure = { Result.failure(it ?: RuntimeException("Unknown error")) }
            )
    }
}
