/*
 * Dagger factory for the billing HttpLoggingInterceptor. Each get() asks the BillingNetworkModule
 * singleton for an interceptor. The factory holds no state, so one instance is shared through a
 * lazy holder.
 */
package com.velteza.alvevik.billing.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class BillingNetworkModule_ProvideBillingHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  @Override
  public HttpLoggingInterceptor get() {
    return provideBillingHttpLoggingInterceptor();
  }

  public static BillingNetworkModule_ProvideBillingHttpLoggingInterceptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpLoggingInterceptor provideBillingHttpLoggingInterceptor() {
    // checkNotNullFromProvides throws if the module method returns null, so a null interceptor
    // fails at provision time.
    return Preconditions.checkNotNullFromProvides(BillingNetworkModule.INSTANCE.provideBillingHttpLoggingInterceptor());
  }

  private static final class InstanceHolder {
    static final BillingNetworkModule_ProvideBillingHttpLoggingInterceptorFactory INSTANCE = new BillingNetworkModule_ProvideBillingHttpLoggingInterceptorFactory();
  }
}
