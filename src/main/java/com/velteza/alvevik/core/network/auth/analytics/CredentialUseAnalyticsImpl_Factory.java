/*
 * Builds a CredentialUseAnalyticsImpl whose only dependency is an AuthAnalyticsReporter. create()
 * keeps the provider, and each get() resolves the reporter and passes it to newInstance().
 */
package com.velteza.alvevik.core.network.auth.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CredentialUseAnalyticsImpl_Factory implements Factory<CredentialUseAnalyticsImpl> {
  private final Provider<AuthAnalyticsReporter> reporterProvider;

  private CredentialUseAnalyticsImpl_Factory(Provider<AuthAnalyticsReporter> reporterProvider) {
    this.reporterProvider = reporterProvider;
  }

  @Override
  public CredentialUseAnalyticsImpl get() {
    // Each call returns a new instance, and this factory caches nothing.
    return newInstance(reporterProvider.get());
  }

  public static CredentialUseAnalyticsImpl_Factory create(
      Provider<AuthAnalyticsReporter> reporterProvider) {
    return new CredentialUseAnalyticsImpl_Factory(reporterProvider);
  }

  public static CredentialUseAnalyticsImpl newInstance(AuthAnalyticsReporter reporter) {
    return new CredentialUseAnalyticsImpl(reporter);
  }
}
