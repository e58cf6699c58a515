/*
 * Hilt singleton-component module with two interface bindings: BillingFlowLauncher resolves to
 * VeltezaBillingFlowLauncher, and PurchaseNotificationRepository resolves to
 * PurchaseNotificationRepositoryImpl. Each implementation must itself be injectable for these
 * bindings to compile.
 */
package com.velteza.alvevik.billing.di

import com.velteza.alvevik.billing.flow.BillingFlowLauncher
import com.velteza.alvevik.billing.flow.VeltezaBillingFlowLauncher
import com.velteza.alvevik.billing.purchase.PurchaseNotificationRepository
import com.velteza.alvevik.billing.purchase.PurchaseNotificationRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class BillingModule {

    @Binds
    abstract fun bindBillingFlowLauncher(
            impl: VeltezaBillingFlowLauncher
    ): BillingFlowLauncher

    @Binds
    abstract fun bindPurchaseNotificationRepository(
            impl: PurchaseNotificationRepositoryImpl
    ): PurchaseNotificationRepository
}
