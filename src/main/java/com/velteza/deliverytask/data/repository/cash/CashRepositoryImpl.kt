/*
 * Converts cash records between the Cash model and the CashEntity rows of CashDao, keyed by route
 * id and destination id. Reads turn a missing row into null or a skipped emission, and writes
 * convert the model before handing it to the DAO.
 */
package com.velteza.deliverytask.data.repository.cash

import javax.inject.Inject
import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.repository.CashRepository
import com.velteza.deliverytask.data.db.CashDao
import com.velteza.deliverytask.data.db.entities.CashEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

class CashRepositoryImpl @Inject constructor(private val cashDao: CashDao) : CashRepository {
    override suspend fun getCash(routeId: String, destinationId: Long): Cash? =
        cashDao.getCash(routeId, destinationId)?.toModel()

    /**
     * Because mapNotNull drops null emissions, collectors see nothing until a row exists for this
     * route and destination.
     */
    override fun observeCash(routeId: String, destinationId: Long): Flow<Cash> =
        cashDao.observeCash(routeId, destinationId)
            .mapNotNull { cashEntity ->
                cashEntity?.let { entity -> entity.toModel() }
            }

    override suspend fun saveCash(cash: Cash) {
        cashDao.insertCash(cash.toEntity())
    }

    override suspend fun clearCash() {
        return cashDao.clearCash()
    }

    /**
     * The model's amount is stored under the entity field cashAmount, and toModel maps it back.
     */
    private fun Cash.toEntity(): CashEntity = CashEntity(
        routeId = routeId,
        destinationId = destinationId,
        cashAmount = amount,
        timestamp = timestamp,
        currency = currency,
    )

    fun CashEntity.toModel(): Cash = Cash(
        routeId = routeId,
        destinationId = destinationId,
        amount = cashAmount,
        timestamp = timestamp,
        currency = currency,
    )
}
