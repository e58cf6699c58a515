package com.velteza.alvevik.core.network.auth.analytics;

import gi.b_2;
import gi.f_2;

/**
 * Wraps a single AuthAnalyticsReporter dependency.
 */
public final class CredentialUseAnalyticsImpl_Factory implements b_2<CredentialUseAnalyticsImpl> {
  private final f_2<AuthAnalyticsReporter> reporterProvider;

  private CredentialUseAnalyticsImpl_Factory(f_2<AuthAnalyticsReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public CredentialUseAnalyticsImpl get() {
    // Asks the reporter source on every get(), so this factory keeps no instance between calls.
    return newInstance(reporterProvider.get());
  }

  public static CredentialUseAnalyticsImpl_Factory create(
      f_2<AuthAnalyticsReporter> reporterProvider) {
    return new CredentialUseAnalyticsImpl_Factory(reporterProvider);
  }

  public static CredentialUseAnalyticsImpl newInstance(AuthAnalyticsReporter reporter) {
    return new CredentialUseAnalyticsImpl(reporter);
  }
}
