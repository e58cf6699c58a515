/*
 * Builds a CredentialAnomalyReporterImpl from an AuthAnalyticsReporter and an
 * AnalyticsSessionSampler. create() holds the two providers. Each get() resolves both and passes
 * them to newInstance(), which calls the constructor.
 */
package com.velteza.alvevik.core.network.auth.analytics;

import com.velteza.alvevik.core.analytics.AnalyticsSessionSampler;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CredentialAnomalyReporterImpl_Factory implements Factory<CredentialAnomalyReporterImpl> {
  private final Provider<AuthAnalyticsReporter> reporterProvider;

  private final Provider<AnalyticsSessionSampler> samplerProvider;

  private CredentialAnomalyReporterImpl_Factory(Provider<AuthAnalyticsReporter> reporterProvider,
      Provider<AnalyticsSessionSampler> samplerProvider) {
    this.reporterProvider = reporterProvider;
    this.samplerProvider = samplerProvider;
  }

  @Override
  public CredentialAnomalyReporterImpl get() {
    // Every call builds a new CredentialAnomalyReporterImpl and resolves the reporter and sampler
    // again. Any sharing between instances comes from the providers' own scoping.
    return newInstance(reporterProvider.get(), samplerProvider.get());
  }

  public static CredentialAnomalyReporterImpl_Factory create(
      Provider<AuthAnalyticsReporter> reporterProvider,
      Provider<AnalyticsSessionSampler> samplerProvider) {
    return new CredentialAnomalyReporterImpl_Factory(reporterProvider, samplerProvider);
  }

  public static CredentialAnomalyReporterImpl newInstance(AuthAnalyticsReporter reporter,
      AnalyticsSessionSampler sampler) {
    return new CredentialAnomalyReporterImpl(reporter, sampler);
  }
}
