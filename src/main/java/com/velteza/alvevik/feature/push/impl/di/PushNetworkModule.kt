/*
 * Provides the DevicesApi Retrofit service, built from the Retrofit instance that carries the
 * @R4MWhUrl qualifier.
 */
package com.velteza.alvevik.feature.push.impl.di

import com.velteza.alvevik.core.network.di.R4MWhUrl
import com.velteza.alvevik.feature.push.impl.data.remote.DevicesApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class PushNetworkModule {

    @Provides
    fun provideDevicesApi(@R4MWhUrl retrofit: Retrofit): DevicesApi =
        retrofit.create(DevicesApi::class.java)
}
