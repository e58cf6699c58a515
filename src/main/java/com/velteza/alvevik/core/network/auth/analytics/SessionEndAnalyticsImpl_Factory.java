package com.velteza.alvevik.core.network.auth.analytics;

import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import gi.b_2;
import gi.f_2;

/**
 * Combines the token repository, held under the name store, with the analytics reporter.
 */
public final class SessionEndAnalyticsImpl_Factory implements b_2<SessionEndAnalyticsImpl> {
  private final f_2<AuthTokenRepository> storeProvider;

  private final f_2<AuthAnalyticsReporter> reporterProvider;

  private SessionEndAnalyticsImpl_Factory(f_2<AuthTokenRepository> storeProvider,
      f_2<AuthAnalyticsReporter> reporterProvider) {
    this.storeProvider = storeProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public SessionEndAnalyticsImpl get() {
    // Argument order is repository then reporter. It must match both newInstance and the
    // SessionEndAnalyticsImpl constructor.
    return newInstance(storeProvider.get(), reporterProvider.get());
  }

  public static SessionEndAnalyticsImpl_Factory create(f_2<AuthTokenRepository> storeProvider,
      f_2<AuthAnalyticsReporter> reporterProvider) {
    return new SessionEndAnalyticsImpl_Factory(storeProvider, reporterProvider);
  }

  public static SessionEndAnalyticsImpl newInstance(AuthTokenRepository store,
      AuthAnalyticsReporter reporter) {
    return new SessionEndAnalyticsImpl(store, reporter);
  }
}
