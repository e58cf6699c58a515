/*
 * Hands Dagger the AnalyticsConfig built by AnalyticsAppModule.INSTANCE, calling that module
 * method again on every get() with no caching in this class.
 */
package com.velteza.alvevik.di;

import com.velteza.alvevik.core.analytics.model.AnalyticsConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
public final class AnalyticsAppModule_ProvideAnalyticsConfigFactory implements Factory<AnalyticsConfig> {
  @Override
  public AnalyticsConfig get() {
    return provideAnalyticsConfig();
  }

  public static AnalyticsAppModule_ProvideAnalyticsConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsConfig provideAnalyticsConfig() {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null config.
    return Preconditions.checkNotNullFromProvides(AnalyticsAppModule.INSTANCE.provideAnalyticsConfig());
  }

  /**
   * The JVM loads this holder, and builds INSTANCE once, only when create() first reads it.
   */
  private static final class InstanceHolder {
    static final AnalyticsAppModule_ProvideAnalyticsConfigFactory INSTANCE = new AnalyticsAppModule_ProvideAnalyticsConfigFactory();
  }
}
