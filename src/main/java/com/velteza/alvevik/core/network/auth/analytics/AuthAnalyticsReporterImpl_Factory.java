/*
 * Builds an AuthAnalyticsReporterImpl from an event mapper, an analytics tracker, a crash reporter
 * and a session sampler. create() captures one provider per dependency. get() asks each provider
 * for its current value and passes the four results to newInstance(), which calls the constructor
 * directly. newInstance() can also be called on its own with instances already in hand, which
 * skips the providers.
 */
package com.velteza.alvevik.core.network.auth.analytics;

import com.velteza.alvevik.core.analytics.AnalyticsSessionSampler;
import com.velteza.alvevik.core.analytics.AnalyticsTracker;
import com.velteza.alvevik.core.analytics.CrashReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthAnalyticsReporterImpl_Factory implements Factory<AuthAnalyticsReporterImpl> {
  private final Provider<AuthAnalyticsEventMapper> mapperProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<AnalyticsSessionSampler> sessionSamplerProvider;

  private AuthAnalyticsReporterImpl_Factory(Provider<AuthAnalyticsEventMapper> mapperProvider,
      Provider<AnalyticsTracker> trackerProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<AnalyticsSessionSampler> sessionSamplerProvider) {
    this.mapperProvider = mapperProvider;
    this.trackerProvider = trackerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.sessionSamplerProvider = sessionSamplerProvider;
  }

  @Override
  public AuthAnalyticsReporterImpl get() {
    // Every get() reads the providers in the order mapper, tracker, crash reporter, sampler, and
    // keeps none of the results. Whether two reporters share one tracker depends only on how that
    // provider is scoped.
    return newInstance(mapperProvider.get(), trackerProvider.get(), crashReporterProvider.get(), sessionSamplerProvider.get());
  }

  public static AuthAnalyticsReporterImpl_Factory create(
      Provider<AuthAnalyticsEventMapper> mapperProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<AnalyticsSessionSampler> sessionSamplerProvider) {
    return new AuthAnalyticsReporterImpl_Factory(mapperProvider, trackerProvider, crashReporterProvider, sessionSamplerProvider);
  }

  public static AuthAnalyticsReporterImpl newInstance(AuthAnalyticsEventMapper mapper,
      AnalyticsTracker tracker, CrashReporter crashReporter, AnalyticsSessionSampler sessionSampler) {
    return new AuthAnalyticsReporterImpl(mapper, tracker, crashReporter, sessionSampler);
  }
}
