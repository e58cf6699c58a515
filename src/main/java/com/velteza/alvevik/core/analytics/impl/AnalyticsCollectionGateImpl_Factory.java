package com.velteza.alvevik.core.analytics.impl;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velteza.alvevik.core.analytics.model.AnalyticsConfig;

import gi.a_2;
import gi.b_2;
import gi.f_2;

/**
 * Builds the gate with a wrapped FirebaseAnalytics provider but an already resolved config.
 */
public final class AnalyticsCollectionGateImpl_Factory implements b_2<AnalyticsCollectionGateImpl> {
  private final f_2<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final f_2<AnalyticsConfig> configProvider;

  private AnalyticsCollectionGateImpl_Factory(f_2<FirebaseAnalytics> firebaseAnalyticsProvider,
      f_2<AnalyticsConfig> configProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public AnalyticsCollectionGateImpl get() {
    // The FirebaseAnalytics provider is handed over through a_2.b and never resolved here. The
    // config, by contrast, is fetched on every call. Keep this split if the arguments change.
    return newInstance(a_2.b(firebaseAnalyticsProvider), configProvider.get());
  }

  public static AnalyticsCollectionGateImpl_Factory create(
      f_2<FirebaseAnalytics> firebaseAnalyticsProvider, f_2<AnalyticsConfig> configProvider) {
    return new AnalyticsCollectionGateImpl_Factory(firebaseAnalyticsProvider, configProvider);
  }

  /**
   * The first parameter is Uh.a_2, not FirebaseAnalytics, so callers pass a provider-like value
   * rather than an instance.
   */
  public static AnalyticsCollectionGateImpl newInstance(
      Uh.a_2<FirebaseAnalytics> firebaseProvider, AnalyticsConfig config) {
    return new AnalyticsCollectionGateImpl(firebaseProvider, config);
  }
}
