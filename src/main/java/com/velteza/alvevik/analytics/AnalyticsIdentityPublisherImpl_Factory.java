/*
 * Builds AnalyticsIdentityPublisherImpl instances for Dagger by taking an AnalyticsTracker and an
 * AnalyticsConfig from providers and passing them to the constructor. The constructor is private,
 * so instances of the factory come from the static create method. Each get call reads both
 * providers again and builds a new publisher, with nothing cached here. newInstance skips the
 * providers for callers that already hold both dependencies.
 */
package com.velteza.alvevik.analytics;

import com.velteza.alvevik.core.analytics.AnalyticsTracker;
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;
public final class AnalyticsIdentityPublisherImpl_Factory implements Factory<AnalyticsIdentityPublisherImpl> {
  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<AnalyticsConfig> configProvider;

  @Override
  public AnalyticsIdentityPublisherImpl get() {
    return newInstance(trackerProvider.get(), configProvider.get());
  }

  private AnalyticsIdentityPublisherImpl_Factory(Provider<AnalyticsTracker> trackerProvider,
      Provider<AnalyticsConfig> configProvider) {
    this.trackerProvider = trackerProvider;
    this.configProvider = configProvider;
  }

  public static AnalyticsIdentityPublisherImpl_Factory create(Provider<AnalyticsTracker> trackerProvider,
      Provider<AnalyticsConfig> configProvider) {
    return new AnalyticsIdentityPublisherImpl_Factory(trackerProvider, configProvider);
  }

  public static AnalyticsIdentityPublisherImpl newInstance(AnalyticsTracker tracker,
      AnalyticsConfig config) {
    return new AnalyticsIdentityPublisherImpl(tracker, config);
  }
}
