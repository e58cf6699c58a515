package com.velteza.alvevik.core.network.auth.analytics.di;

import com.velteza.alvevik.core.analytics.AnalyticsBucket;
import com.velteza.alvevik.core.analytics.AnalyticsBucketFactory;

import gi.b_2;
import gi.e_2;
import gi.f_2;

/**
 * Supplies the age-in-hours bucket by delegating to the shared
 * AuthAnalyticsBucketsModule.INSTANCE.
 */
public final class AuthAnalyticsBucketsModule_ProvideAgeHoursBucketFactory implements b_2<AnalyticsBucket> {
  private final f_2<AnalyticsBucketFactory> factoryProvider;

  private AuthAnalyticsBucketsModule_ProvideAgeHoursBucketFactory(
      f_2<AnalyticsBucketFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public AnalyticsBucket get() {
    return provideAgeHoursBucket(factoryProvider.get());
  }

  public static AuthAnalyticsBucketsModule_ProvideAgeHoursBucketFactory create(
      f_2<AnalyticsBucketFactory> factoryProvider) {
    return new AuthAnalyticsBucketsModule_ProvideAgeHoursBucketFactory(factoryProvider);
  }

  public static AnalyticsBucket provideAgeHoursBucket(AnalyticsBucketFactory factory) {
    // Each call goes to the module again, and this class caches no bucket. The module's result
    // passes through e_2.e before it is returned.
    return e_2.e(AuthAnalyticsBucketsModule.INSTANCE.provideAgeHoursBucket(factory));
  }
}
