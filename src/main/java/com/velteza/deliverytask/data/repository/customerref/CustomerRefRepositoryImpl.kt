/*
 * Stores and reads customer reference ids for a route destination through CustomerRefDao,
 * converting between CustomerRefEntity and CustomerRef. Single lookups wrap the outcome in Result,
 * and a missing row becomes a failure. Observation skips missing rows.
 */
package com.velteza.deliverytask.data.repository.customerref

import javax.inject.Inject
import com.velteza.deliverytask.api.model.CustomerRef
import com.velteza.deliverytask.api.repository.CustomerRefRepository
import com.velteza.deliverytask.data.db.CustomerRefDao
import com.velteza.deliverytask.data.db.entities.CustomerRefEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class CustomerRefRepositoryImpl @Inject constructor(
    private val dao: CustomerRefDao,
) : CustomerRefRepository {
    override suspend fun deleteCustomerReferenceId(routeId: String, destinationId: Long) =
        dao.deleteCustomerRef(routeId, destinationId)

    override suspend fun deleteCustomerReferences() = dao.deleteCustomerReferences()

    override suspend fun getCustomerReferenceId(
        routeId: String,
        destinationId: Long,
    ): Result<CustomerRef> {
        // Exceptions thrown by the DAO are not caught here, so they propagate instead of becoming
        // a Result failure.
        val entity = dao.getCustomerReferenceId(routeId, destinationId)
        return if (entity != null) {
            Result.success(CustomerRef(entity.refId, entity.routeId, entity.destinationId, entity.destinationContactId))
        } else {
            // This failure means only that no row exists for the pair, and the exception carries
            // no message.
            Result.failure(RuntimeException())
        }
    }

    /**
     * The parameter is a whole CustomerRef, and all four of its fields are copied into the entity.
     */
    override suspend fun addCustomerReferenceId(refId: CustomerRef) =
        dao.insertCustomerRef(
            CustomerRefEntity(
                refId = refId.refId,
                routeId = refId.routeId,
                destinationId = refId.destinationId,
                destinationContactId = refId.destinationContactId,
            ),
        )

    /**
     * As in observeCash, null rows are dropped, so nothing is emitted while no reference is
     * stored.
     */
    override fun observeCustomerReferenceId(
        routeId: String,
        destinationId: Long,
    ): Flow<CustomerRef> =
        dao
            .observeCustomerReferenceId(routeId, destinationId)
            .mapNotNull { it?.toModel() }

    /**
     * Uses the same field order as the inline mapping in getCustomerReferenceId.
     */
    private fun CustomerRefEntity.toModel() = CustomerRef(refId, routeId, destinationId, destinationContactId)
}
