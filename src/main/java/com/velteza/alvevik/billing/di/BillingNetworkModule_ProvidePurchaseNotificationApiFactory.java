/*
 * Dagger factory that turns the billing Retrofit into a PurchaseNotificationApi by delegating to
 * BillingNetworkModule.providePurchaseNotificationApi. The Retrofit is taken from retrofitProvider
 * at each get() call. The API is therefore bound to whatever Retrofit binding that provider
 * supplies.
 */
package com.velteza.alvevik.billing.di;

import com.velteza.alvevik.billing.purchase.network.PurchaseNotificationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class BillingNetworkModule_ProvidePurchaseNotificationApiFactory implements Factory<PurchaseNotificationApi> {
  private final Provider<Retrofit> retrofitProvider;

  @Override
  public PurchaseNotificationApi get() {
    return providePurchaseNotificationApi(retrofitProvider.get());
  }

  private BillingNetworkModule_ProvidePurchaseNotificationApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static BillingNetworkModule_ProvidePurchaseNotificationApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new BillingNetworkModule_ProvidePurchaseNotificationApiFactory(retrofitProvider);
  }

  public static PurchaseNotificationApi providePurchaseNotificationApi(Retrofit retrofit) {
    // If the module returns null, checkNotNullFromProvides throws here and the null is never
    // handed to a consumer.
    return Preconditions.checkNotNullFromProvides(BillingNetworkModule.INSTANCE.providePurchaseNotificationApi(retrofit));
  }
}
