package com.velteza.alvevik.core.network.auth.analytics;

import com.velteza.alvevik.core.analytics.AnalyticsSessionSampler;

import gi.b_2;
import gi.f_2;

/**
 * Builds the anomaly reporter on top of an AuthAnalyticsReporter plus its own session sampler.
 */
public final class CredentialAnomalyReporterImpl_Factory implements b_2<CredentialAnomalyReporterImpl> {
  private final f_2<AuthAnalyticsReporter> reporterProvider;

  private final f_2<AnalyticsSessionSampler> samplerProvider;

  private CredentialAnomalyReporterImpl_Factory(f_2<AuthAnalyticsReporter> reporterProvider,
      f_2<AnalyticsSessionSampler> samplerProvider) {
    this.reporterProvider = reporterProvider;
    this.samplerProvider = samplerProvider;
  }

  @Override
  public CredentialAnomalyReporterImpl get() {
    // The reporter is resolved before the sampler on every call. Each source decides whether it
    // hands back a fresh or a shared instance.
    return newInstance(reporterProvider.get(), samplerProvider.get());
  }

  public static CredentialAnomalyReporterImpl_Factory create(
      f_2<AuthAnalyticsReporter> reporterProvider,
      f_2<AnalyticsSessionSampler> samplerProvider) {
    return new CredentialAnomalyReporterImpl_Factory(reporterProvider, samplerProvider);
  }

  public static CredentialAnomalyReporterImpl newInstance(AuthAnalyticsReporter reporter,
      AnalyticsSessionSampler sampler) {
    return new CredentialAnomalyReporterImpl(reporter, sampler);
  }
}
