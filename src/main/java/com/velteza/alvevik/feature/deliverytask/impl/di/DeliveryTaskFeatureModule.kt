package com.velteza.alvevik.feature.deliverytask.impl.di

import com.velteza.deliverytask.api.DeliveryTaskFeatureProvider
import com.velteza.deliverytask.api.LoadingScanLauncher
import com.velteza.alvevik.feature.deliverytask.impl.DeliveryTaskFeatureProviderImpl
import com.velteza.alvevik.feature.deliverytask.impl.LoadingScanLauncherImpl

object DeliveryTaskFeatureModule {
    /**
     * Builds a new provider instance on every call.
     */
    fun provideErpDeliveryFeatureProvider(): DeliveryTaskFeatureProvider =
        DeliveryTaskFeatureProviderImpl()

    /**
     * Exposes the given implementation as the interface without wrapping it.
     */
    fun provideLoadingScanLauncher(impl: LoadingScanLauncherImpl): LoadingScanLauncher = impl
}
