/*
 * Hilt module installed in the singleton component that binds
 * PurchaseNotificationDeviceInfoProvider to AppPurchaseNotificationDeviceInfoProvider, so
 * injecting the interface supplies that implementation.
 */
package com.velteza.alvevik.billing.di

import com.velteza.alvevik.billing.AppPurchaseNotificationDeviceInfoProvider
import com.velteza.alvevik.billing.purchase.PurchaseNotificationDeviceInfoProvider
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class AppBillingModule {

    @Binds
    abstract fun bindPurchaseNotificationDeviceInfoProvider(
            impl: AppPurchaseNotificationDeviceInfoProvider
    ): PurchaseNotificationDeviceInfoProvider
}
