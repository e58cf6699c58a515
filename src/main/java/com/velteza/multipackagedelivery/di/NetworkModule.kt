/*
 * Dagger module that creates Retrofit service proxies for InventoryApi and CustomerApi from the
 * Retrofit instance qualified with R4MWhUrl. Both services therefore share that instance's base
 * URL and client configuration.
 */
package com.velteza.multipackagedelivery.di

import com.velteza.multipackagedelivery.data.network.CustomerApi
import com.velteza.multipackagedelivery.data.network.InventoryApi
import com.velteza.alvevik.core.network.di.R4MWhUrl
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class NetworkModule {
    @Provides
    fun provideApiClient(@R4MWhUrl retrofit: Retrofit): InventoryApi = retrofit.create(InventoryApi::class.java)

    @Provides
    fun provideCustomerApiClient(@R4MWhUrl retrofit: Retrofit): CustomerApi = retrofit.create(CustomerApi::class.java)
}
