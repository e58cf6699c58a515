/*
 * Supplies the age-hours AnalyticsBucket by passing an AnalyticsBucketFactory to the single
 * AuthAnalyticsBucketsModule instance. create() wraps a provider of the bucket factory. get()
 * resolves that factory and delegates to the static provideAgeHoursBucket(). Callers that already
 * hold a factory may also call that method directly.
 */
package com.velteza.alvevik.core.network.auth.analytics.di;

import com.velteza.alvevik.core.analytics.AnalyticsBucket;
import com.velteza.alvevik.core.analytics.AnalyticsBucketFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthAnalyticsBucketsModule_ProvideAgeHoursBucketFactory implements Factory<AnalyticsBucket> {
  private final Provider<AnalyticsBucketFactory> factoryProvider;

  private AuthAnalyticsBucketsModule_ProvideAgeHoursBucketFactory(
      Provider<AnalyticsBucketFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AnalyticsBucket get() {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException instead
    // of returning it, so a caller of get() never receives null.
    return provideAgeHoursBucket(factoryProvider.get());
  }

  public static AuthAnalyticsBucketsModule_ProvideAgeHoursBucketFactory create(
      Provider<AnalyticsBucketFactory> factoryProvider) {
    return new AuthAnalyticsBucketsModule_ProvideAgeHoursBucketFactory(factoryProvider);
  }

  public static AnalyticsBucket provideAgeHoursBucket(AnalyticsBucketFactory factory) {
    // Each call goes to the module again, and this class caches no bucket. The module's result
    // passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(AuthAnalyticsBucketsModule.INSTANCE.provideAgeHoursBucket(factory));
  }
}
