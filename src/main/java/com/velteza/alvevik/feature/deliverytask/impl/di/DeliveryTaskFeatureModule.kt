/*
 * Hilt bindings for the delivery-task interfaces in the singleton component. The feature provider
 * is built directly, and the scan launcher comes from its injectable constructor. Neither binding
 * is scoped, so every injection gets a new instance.
 */
package com.velteza.alvevik.feature.deliverytask.impl.di

import com.velteza.deliverytask.api.DeliveryTaskFeatureProvider
import com.velteza.deliverytask.api.LoadingScanLauncher
import com.velteza.alvevik.feature.deliverytask.impl.DeliveryTaskFeatureProviderImpl
import com.velteza.alvevik.feature.deliverytask.impl.LoadingScanLauncherImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object DeliveryTaskFeatureModule {
    @Provides
    fun provideErpDeliveryFeatureProvider(): DeliveryTaskFeatureProvider =
        DeliveryTaskFeatureProviderImpl()

    @Provides
    fun provideLoadingScanLauncher(impl: LoadingScanLauncherImpl): LoadingScanLauncher = impl
}
