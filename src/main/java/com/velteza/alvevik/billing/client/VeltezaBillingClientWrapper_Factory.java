/*
 * Dagger factory that creates a new VeltezaBillingClientWrapper on each get() call. It reads the
 * Context from its provider at that moment, not when the factory is built.
 */
package com.velteza.alvevik.billing.client;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VeltezaBillingClientWrapper_Factory implements Factory<VeltezaBillingClientWrapper> {
  private final Provider<Context> contextProvider;

  @Override
  public VeltezaBillingClientWrapper get() {
    return newInstance(contextProvider.get());
  }

  private VeltezaBillingClientWrapper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static VeltezaBillingClientWrapper_Factory create(Provider<Context> contextProvider) {
    return new VeltezaBillingClientWrapper_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context build the wrapper directly, without a provider.
   */
  public static VeltezaBillingClientWrapper newInstance(Context context) {
    return new VeltezaBillingClientWrapper(context);
  }
}
