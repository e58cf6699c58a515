package com.velteza.alvevik.core.analytics.impl;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.Lazy;

/**
 * Builds the gate with a wrapped FirebaseAnalytics provider but an already resolved config.
 */
public final class AnalyticsCollectionGateImpl_Factory implements Factory<AnalyticsCollectionGateImpl> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<AnalyticsConfig> configProvider;

  private AnalyticsCollectionGateImpl_Factory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<AnalyticsConfig> configProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AnalyticsCollectionGateImpl get() {
    // The FirebaseAnalytics provider is handed over through DoubleCheck.lazy and never resolved here. The
    // config, by contrast, is fetched on every call. Keep this split if the arguments change.
    return newInstance(DoubleCheck.lazy(firebaseAnalyticsProvider), configProvider.get());
  }

  public static AnalyticsCollectionGateImpl_Factory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider, Provider<AnalyticsConfig> configProvider) {
    return new AnalyticsCollectionGateImpl_Factory(firebaseAnalyticsProvider, configProvider);
  }

  /**
   * The first parameter is Lazy, not FirebaseAnalytics, so callers pass a provider-like value
   * rather than an instance.
   */
  public static AnalyticsCollectionGateImpl newInstance(
      Lazy<FirebaseAnalytics> firebaseProvider, AnalyticsConfig config) {
    return new AnalyticsCollectionGateImpl(firebaseProvider, config);
  }
}
