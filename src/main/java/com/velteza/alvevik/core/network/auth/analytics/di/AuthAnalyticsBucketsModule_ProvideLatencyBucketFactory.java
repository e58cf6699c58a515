package com.velteza.alvevik.core.network.auth.analytics.di;

import com.velteza.alvevik.core.analytics.AnalyticsBucket;
import com.velteza.alvevik.core.analytics.AnalyticsBucketFactory;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Supplies the latency bucket by delegating to the shared AuthAnalyticsBucketsModule.INSTANCE.
 */
public final class AuthAnalyticsBucketsModule_ProvideLatencyBucketFactory implements b_2<AnalyticsBucket> {
  private final f_2<AnalyticsBucketFactory> factoryProvider;

  private AuthAnalyticsBucketsModule_ProvideLatencyBucketFactory(
      f_2<AnalyticsBucketFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AnalyticsBucket get() {
    return provideLatencyBucket(factoryProvider.get());
  }

  public static AuthAnalyticsBucketsModule_ProvideLatencyBucketFactory create(
      f_2<AnalyticsBucketFactory> factoryProvider) {
    return new AuthAnalyticsBucketsModule_ProvideLatencyBucketFactory(factoryProvider);
  }

  public static AnalyticsBucket provideLatencyBucket(AnalyticsBucketFactory factory) {
    // Nothing is cached here, so every call reaches the module. The bucket passes through e_2.e
    // rather than being returned directly.
    return e_2.e(AuthAnalyticsBucketsModule.INSTANCE.provideLatencyBucket(factory));
  }
}
