/*
 * Supplies the latency AnalyticsBucket through the single AuthAnalyticsBucketsModule instance.
 * create() keeps a provider of AnalyticsBucketFactory. get() resolves a factory from it and
 * forwards to the static provideLatencyBucket(). That method can also be used directly by callers
 * that already hold a factory and need no provider.
 */
package com.velteza.alvevik.core.network.auth.analytics.di;

import com.velteza.alvevik.core.analytics.AnalyticsBucket;
import com.velteza.alvevik.core.analytics.AnalyticsBucketFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AuthAnalyticsBucketsModule_ProvideLatencyBucketFactory implements Factory<AnalyticsBucket> {
  private final Provider<AnalyticsBucketFactory> factoryProvider;

  private AuthAnalyticsBucketsModule_ProvideLatencyBucketFactory(
      Provider<AnalyticsBucketFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AnalyticsBucket get() {
    // A null bucket from the module ends in a NullPointerException from checkNotNullFromProvides,
    // so get() never returns null.
    return provideLatencyBucket(factoryProvider.get());
  }

  public static AuthAnalyticsBucketsModule_ProvideLatencyBucketFactory create(
      Provider<AnalyticsBucketFactory> factoryProvider) {
    return new AuthAnalyticsBucketsModule_ProvideLatencyBucketFactory(factoryProvider);
  }

  public static AnalyticsBucket provideLatencyBucket(AnalyticsBucketFactory factory) {
    // Nothing is cached here, so every call reaches the module. The bucket passes through Preconditions.checkNotNullFromProvides
    // rather than being returned directly.
    return Preconditions.checkNotNullFromProvides(AuthAnalyticsBucketsModule.INSTANCE.provideLatencyBucket(factory));
  }
}
