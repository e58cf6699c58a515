/*
 * Dagger factory that builds a PurchaseNotificationRepositoryImpl from a PurchaseNotificationApi
 * and a PurchaseNotificationDeviceInfoProvider. Each get() reads both providers, API first, and
 * passes them to newInstance. newInstance calls the constructor with the same argument order.
 */
package com.velteza.alvevik.billing.purchase;

import com.velteza.alvevik.billing.purchase.network.PurchaseNotificationApi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PurchaseNotificationRepositoryImpl_Factory implements Factory<PurchaseNotificationRepositoryImpl> {
  private final Provider<PurchaseNotificationApi> apiProvider;

  /**
   * Despite its name, this field is the Dagger Provider that wraps the device-info object. get()
   * unwraps it before construction.
   */
  private final Provider<PurchaseNotificationDeviceInfoProvider> deviceInfoProvider;

  @Override
  public PurchaseNotificationRepositoryImpl get() {
    return newInstance(apiProvider.get(), deviceInfoProvider.get());
  }

  private PurchaseNotificationRepositoryImpl_Factory(Provider<PurchaseNotificationApi> apiProvider,
      Provider<PurchaseNotificationDeviceInfoProvider> deviceInfoProvider) {
    this.apiProvider = apiProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static PurchaseNotificationRepositoryImpl_Factory create(
      Provider<PurchaseNotificationApi> apiProvider,
      Provider<PurchaseNotificationDeviceInfoProvider> deviceInfoProvider) {
    return new PurchaseNotificationRepositoryImpl_Factory(apiProvider, deviceInfoProvider);
  }

  public static PurchaseNotificationRepositoryImpl newInstance(PurchaseNotificationApi api,
      PurchaseNotificationDeviceInfoProvider deviceInfoProvider) {
    return new PurchaseNotificationRepositoryImpl(api, deviceInfoProvider);
  }
}
