/*
 * Supplies LoggingAnalyticsSink objects through Dagger. create wraps a Provider of
 * AnalyticsConfig, and each get reads a config from it and passes it to newInstance, which calls
 * the constructor.
 */
package com.velteza.alvevik.core.analytics.impl.log;

import com.velteza.alvevik.core.analytics.model.AnalyticsConfig;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LoggingAnalyticsSink_Factory implements Factory<LoggingAnalyticsSink> {
  private final Provider<AnalyticsConfig> configProvider;

  private LoggingAnalyticsSink_Factory(Provider<AnalyticsConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public LoggingAnalyticsSink get() {
    // Every call builds a new sink. The config is fetched from the provider at this point, not
    // when create ran.
    return newInstance(configProvider.get());
  }

  public static LoggingAnalyticsSink_Factory create(Provider<AnalyticsConfig> configProvider) {
    return new LoggingAnalyticsSink_Factory(configProvider);
  }

  public static LoggingAnalyticsSink newInstance(AnalyticsConfig config) {
    return new LoggingAnalyticsSink(config);
  }
}
