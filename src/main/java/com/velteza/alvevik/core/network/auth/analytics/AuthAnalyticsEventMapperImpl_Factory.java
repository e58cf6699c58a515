/*
 * Builds an AuthAnalyticsEventMapperImpl from three AnalyticsBucket dependencies: one for latency,
 * one for age in hours and one for waiters. create() stores one provider for each bucket. Each
 * get() pulls a bucket from every provider and hands all three to newInstance(), which calls the
 * constructor.
 */
package com.velteza.alvevik.core.network.auth.analytics;

import com.velteza.alvevik.core.analytics.AnalyticsBucket;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthAnalyticsEventMapperImpl_Factory implements Factory<AuthAnalyticsEventMapperImpl> {
  private final Provider<AnalyticsBucket> latencyBucketProvider;

  private final Provider<AnalyticsBucket> ageHoursBucketProvider;

  private final Provider<AnalyticsBucket> waitersBucketProvider;

  /**
   * The constructor is private, so instances of this factory come only through create().
   */
  private AuthAnalyticsEventMapperImpl_Factory(Provider<AnalyticsBucket> latencyBucketProvider,
      Provider<AnalyticsBucket> ageHoursBucketProvider,
      Provider<AnalyticsBucket> waitersBucketProvider) {
    this.latencyBucketProvider = latencyBucketProvider;
    this.ageHoursBucketProvider = ageHoursBucketProvider;
    this.waitersBucketProvider = waitersBucketProvider;
  }

  @Override
  public AuthAnalyticsEventMapperImpl get() {
    // All three parameters have the same type, so the compiler does not check the order latency,
    // age hours, waiters. Swapping two providers would still build a mapper, just with the buckets
    // mixed up.
    return newInstance(latencyBucketProvider.get(), ageHoursBucketProvider.get(), waitersBucketProvider.get());
  }

  public static AuthAnalyticsEventMapperImpl_Factory create(
      Provider<AnalyticsBucket> latencyBucketProvider,
      Provider<AnalyticsBucket> ageHoursBucketProvider,
      Provider<AnalyticsBucket> waitersBucketProvider) {
    return new AuthAnalyticsEventMapperImpl_Factory(latencyBucketProvider, ageHoursBucketProvider, waitersBucketProvider);
  }

  public static AuthAnalyticsEventMapperImpl newInstance(AnalyticsBucket latencyBucket,
      AnalyticsBucket ageHoursBucket, AnalyticsBucket waitersBucket) {
    return new AuthAnalyticsEventMapperImpl(latencyBucket, ageHoursBucket, waitersBucket);
  }
}
