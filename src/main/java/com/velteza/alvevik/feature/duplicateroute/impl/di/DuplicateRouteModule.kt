/*
 * Supplies DuplicateRouteApi to Dagger by letting the Retrofit instance qualified with @R4MWhUrl
 * build an implementation of the interface.
 */
package com.velteza.alvevik.feature.duplicateroute.impl.di

import com.velteza.alvevik.core.network.di.R4MWhUrl
import com.velteza.alvevik.feature.duplicateroute.impl.data.network.DuplicateRouteApi
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
object DuplicateRouteModule {

    @Provides
    fun provideDuplicateRouteApi(@R4MWhUrl retrofit: Retrofit): DuplicateRouteApi =
        retrofit.create(DuplicateRouteApi::class.java)
}
