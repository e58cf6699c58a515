/*
 * Dagger factory that builds a new VeltezaBillingFlowLauncher for each get() call. It fetches the
 * VeltezaBillingClientWrapper from its provider at that time. The launcher takes the wrapper
 * through its constructor, so it works with whatever wrapper instance the provider returns.
 */
package com.velteza.alvevik.billing.flow;

import com.velteza.alvevik.billing.client.VeltezaBillingClientWrapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VeltezaBillingFlowLauncher_Factory implements Factory<VeltezaBillingFlowLauncher> {
  private final Provider<VeltezaBillingClientWrapper> billingClientWrapperProvider;

  @Override
  public VeltezaBillingFlowLauncher get() {
    return newInstance(billingClientWrapperProvider.get());
  }

  private VeltezaBillingFlowLauncher_Factory(
      Provider<VeltezaBillingClientWrapper> billingClientWrapperProvider) {
    this.billingClientWrapperProvider = billingClientWrapperProvider;
  }

  public static VeltezaBillingFlowLauncher_Factory create(
      Provider<VeltezaBillingClientWrapper> billingClientWrapperProvider) {
    return new VeltezaBillingFlowLauncher_Factory(billingClientWrapperProvider);
  }

  /**
   * Builds a launcher around a wrapper the caller already has, bypassing the provider.
   */
  public static VeltezaBillingFlowLauncher newInstance(
      VeltezaBillingClientWrapper billingClientWrapper) {
    return new VeltezaBillingFlowLauncher(billingClientWrapper);
  }
}
