/*
 * Supplies the waiters AnalyticsBucket by passing an AnalyticsBucketFactory to the single
 * AuthAnalyticsBucketsModule instance. create() stores the factory provider. get() resolves it and
 * delegates to the static provideWaitersBucket(), which is also usable directly by callers holding
 * a factory.
 */
package com.velteza.alvevik.core.network.auth.analytics.di;

import com.velteza.alvevik.core.analytics.AnalyticsBucket;
import com.velteza.alvevik.core.analytics.AnalyticsBucketFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthAnalyticsBucketsModule_ProvideWaitersBucketFactory implements Factory<AnalyticsBucket> {
  private final Provider<AnalyticsBucketFactory> factoryProvider;

  private AuthAnalyticsBucketsModule_ProvideWaitersBucketFactory(
      Provider<AnalyticsBucketFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AnalyticsBucket get() {
    // The module's result is checked for null by checkNotNullFromProvides. A null result raises a
    // NullPointerException, so get() never hands null to its caller.
    return provideWaitersBucket(factoryProvider.get());
  }

  public static AuthAnalyticsBucketsModule_ProvideWaitersBucketFactory create(
      Provider<AnalyticsBucketFactory> factoryProvider) {
    return new AuthAnalyticsBucketsModule_ProvideWaitersBucketFactory(factoryProvider);
  }

  public static AnalyticsBucket provideWaitersBucket(AnalyticsBucketFactory factory) {
    // The bucket factory is resolved anew on each get(), and the module's result goes through
    // Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(AuthAnalyticsBucketsModule.INSTANCE.provideWaitersBucket(factory));
  }
}
