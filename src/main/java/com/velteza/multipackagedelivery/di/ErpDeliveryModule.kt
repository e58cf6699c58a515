/*
 * Dagger module that builds the ErpDeliveryApi by passing five use cases into ErpDeliveryApiImpl:
 * product persistence, completed-item lookup, data clearing, customer loading and price loading.
 * Dagger resolves each use case from the graph and hands them to the constructor in parameter
 * order. The module holds no state, and because the provider has no scope, each injection of
 * ErpDeliveryApi gets a new implementation instance.
 */
package com.velteza.multipackagedelivery.di

import com.velteza.multipackagedelivery.ErpDeliveryApiImpl
import com.velteza.multipackagedelivery.api.ErpDeliveryApi
import com.velteza.multipackagedelivery.data.usecase.completed.GetCompletedItemsUseCase
import com.velteza.multipackagedelivery.data.usecase.customers.LoadCustomersUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.ClearDataUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.LoadPricesUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.PersistAllProductsUseCase
import dagger.Module
import dagger.Provides

@Module
object ErpDeliveryModule {
    @Provides
    @JvmName("provideErpDeliveryApi\$multipackagedelivery_impl_velteZaRelease")
    internal fun provideErpDeliveryApi(
        persistProductsUseCase: PersistAllProductsUseCase,
        getCompletedItemsUseCase: GetCompletedItemsUseCase,
        clearDataUseCase: ClearDataUseCase,
        loadCustomersUseCase: LoadCustomersUseCase,
        loadPricesUseCase: LoadPricesUseCase
    ): ErpDeliveryApi =
        ErpDeliveryApiImpl(
            persistProductsUseCase,
            getCompletedItemsUseCase,
            clearDataUseCase,
            loadCustomersUseCase,
            loadPricesUseCase
        )
}
