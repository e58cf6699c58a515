/*
 * Builds a SessionEndAnalyticsImpl from an AuthTokenRepository and an AuthAnalyticsReporter.
 * create() keeps both providers. Each get() resolves them and hands them to newInstance(), which
 * calls the constructor.
 */
package com.velteza.alvevik.core.network.auth.analytics;

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionEndAnalyticsImpl_Factory implements Factory<SessionEndAnalyticsImpl> {
  /**
   * Supplies the AuthTokenRepository that newInstance() receives as its store argument.
   */
  private final Provider<AuthTokenRepository> storeProvider;

  private final Provider<AuthAnalyticsReporter> reporterProvider;

  private SessionEndAnalyticsImpl_Factory(Provider<AuthTokenRepository> storeProvider,
      Provider<AuthAnalyticsReporter> reporterProvider) {
    this.storeProvider = storeProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SessionEndAnalyticsImpl get() {
    // The repository is resolved before the reporter, and both are resolved again on every call.
    return newInstance(storeProvider.get(), reporterProvider.get());
  }

  public static SessionEndAnalyticsImpl_Factory create(Provider<AuthTokenRepository> storeProvider,
      Provider<AuthAnalyticsReporter> reporterProvider) {
    return new SessionEndAnalyticsImpl_Factory(storeProvider, reporterProvider);
  }

  public static SessionEndAnalyticsImpl newInstance(AuthTokenRepository store,
      AuthAnalyticsReporter reporter) {
    return new SessionEndAnalyticsImpl(store, reporter);
  }
}
