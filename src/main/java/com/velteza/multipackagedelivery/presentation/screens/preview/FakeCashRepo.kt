package com.velteza.multipackagedelivery.presentation.screens.preview

import kotlinx.coroutines.flow.Flow
import com.velteza.deliverytask.api.model.Cash
import com.velteza.deliverytask.api.repository.CashRepository

internal class FakeCashRepo : CashRepository {
    override suspend fun getCash(routeId: String, destinationId: Long): Cash? {
        TODO("Not yet implemented")
    }

    override fun observeCash(
        routeId: String,
        destinationId: Long,
    ): Flow<Cash> {
        TODO("Not yet implemented")
    }

    override suspend fun saveCash(cash: Cash) {
        TODO("Not yet implemented")
    }

    override suspend fun clearCash() {
        TODO("Not yet implemented")
    }
}
