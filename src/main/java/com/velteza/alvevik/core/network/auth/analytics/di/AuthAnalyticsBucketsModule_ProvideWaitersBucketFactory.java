package com.velteza.alvevik.core.network.auth.analytics.di;

import com.velteza.alvevik.core.analytics.AnalyticsBucket;
import com.velteza.alvevik.core.analytics.AnalyticsBucketFactory;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Supplies the waiters bucket by delegating to the shared AuthAnalyticsBucketsModule.INSTANCE.
 */
public final class AuthAnalyticsBucketsModule_ProvideWaitersBucketFactory implements b_2<AnalyticsBucket> {
  private final f_2<AnalyticsBucketFactory> factoryProvider;

  private AuthAnalyticsBucketsModule_ProvideWaitersBucketFactory(
      f_2<AnalyticsBucketFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AnalyticsBucket get() {
    return provideWaitersBucket(factoryProvider.get());
  }

  public static AuthAnalyticsBucketsModule_ProvideWaitersBucketFactory create(
      f_2<AnalyticsBucketFactory> factoryProvider) {
    return new AuthAnalyticsBucketsModule_ProvideWaitersBucketFactory(factoryProvider);
  }

  public static AnalyticsBucket provideWaitersBucket(AnalyticsBucketFactory factory) {
    // The bucket factory is resolved anew on each get(), and the module's result goes through
    // e_2.e before it is returned.
    return e_2.e(AuthAnalyticsBucketsModule.INSTANCE.provideWaitersBucket(factory));
  }
}
