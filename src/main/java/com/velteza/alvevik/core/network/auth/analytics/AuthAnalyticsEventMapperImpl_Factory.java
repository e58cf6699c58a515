package com.velteza.alvevik.core.network.auth.analytics;

import com.velteza.alvevik.core.analytics.AnalyticsBucket;

import gi.b_2;
import gi.f_2;

/**
 * Builds the mapper from three AnalyticsBucket sources for latency, age in hours and waiters.
 */
public final class AuthAnalyticsEventMapperImpl_Factory implements b_2<AuthAnalyticsEventMapperImpl> {
  private final f_2<AnalyticsBucket> latencyBucketProvider;

  private final f_2<AnalyticsBucket> ageHoursBucketProvider;

  private final f_2<AnalyticsBucket> waitersBucketProvider;

  private AuthAnalyticsEventMapperImpl_Factory(f_2<AnalyticsBucket> latencyBucketProvider,
      f_2<AnalyticsBucket> ageHoursBucketProvider,
      f_2<AnalyticsBucket> waitersBucketProvider) {
    this.latencyBucketProvider = latencyBucketProvider;
    this.ageHoursBucketProvider = ageHoursBucketProvider;
    this.waitersBucketProvider = waitersBucketProvider;
  }

  @Override
  public AuthAnalyticsEventMapperImpl get() {
    // All three arguments share one type, so the compiler will not catch a swapped order; it must
    // match newInstance and the mapper constructor.
    return newInstance(latencyBucketProvider.get(), ageHoursBucketProvider.get(), waitersBucketProvider.get());
  }

  /**
   * The only way to obtain a factory, since the constructor is private.
   */
  public static AuthAnalyticsEventMapperImpl_Factory create(
      f_2<AnalyticsBucket> latencyBucketProvider,
      f_2<AnalyticsBucket> ageHoursBucketProvider,
      f_2<AnalyticsBucket> waitersBucketProvider) {
    return new AuthAnalyticsEventMapperImpl_Factory(latencyBucketProvider, ageHoursBucketProvider, waitersBucketProvider);
  }

  public static AuthAnalyticsEventMapperImpl newInstance(AnalyticsBucket latencyBucket,
      AnalyticsBucket ageHoursBucket, AnalyticsBucket waitersBucket) {
    return new AuthAnalyticsEventMapperImpl(latencyBucket, ageHoursBucket, waitersBucket);
  }
}
