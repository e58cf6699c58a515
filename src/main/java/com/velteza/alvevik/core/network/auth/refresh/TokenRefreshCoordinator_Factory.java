/*
 * Builds TokenRefreshCoordinator from the token repository, the access token refresher, the
 * session-expired signal, the auth analytics reporter and a connectivity checker. create() stores
 * the five providers. Each get() resolves them all and passes them through newInstance in
 * constructor order. The refresher is typed as the AccessTokenRefresher interface, so the binding
 * for that interface decides which implementation arrives.
 */
package com.velteza.alvevik.core.network.auth.refresh;

import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter;
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;
import com.velteza.alvevik.core.network.auth.session.SessionExpiredSignal;
import com.velteza.alvevik.core.utils.ConnectivityChecker;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TokenRefreshCoordinator_Factory implements Factory<TokenRefreshCoordinator> {
  private final Provider<AuthTokenRepository> storeProvider;

  private final Provider<AccessTokenRefresher> refresherProvider;

  private final Provider<SessionExpiredSignal> sessionExpiredSignalProvider;

  private final Provider<AuthAnalyticsReporter> reporterProvider;

  private final Provider<ConnectivityChecker> connectivityProvider;

  private TokenRefreshCoordinator_Factory(Provider<AuthTokenRepository> storeProvider,
      Provider<AccessTokenRefresher> refresherProvider,
      Provider<SessionExpiredSignal> sessionExpiredSignalProvider,
      Provider<AuthAnalyticsReporter> reporterProvider,
      Provider<ConnectivityChecker> connectivityProvider) {
    this.storeProvider = storeProvider;
    this.refresherProvider = refresherProvider;
    this.sessionExpiredSignalProvider = sessionExpiredSignalProvider;
    this.reporterProvider = reporterProvider;
    this.connectivityProvider = connectivityProvider;
  }

  @Override
  public TokenRefreshCoordinator get() {
    // Every get() builds a new coordinator and calls all five providers, in the order of the
    // constructor's parameters.
    return newInstance(storeProvider.get(), refresherProvider.get(), sessionExpiredSignalProvider.get(), reporterProvider.get(), connectivityProvider.get());
  }

  public static TokenRefreshCoordinator_Factory create(
      Provider<AuthTokenRepository> storeProvider,
      Provider<AccessTokenRefresher> refresherProvider,
      Provider<SessionExpiredSignal> sessionExpiredSignalProvider,
      Provider<AuthAnalyticsReporter> reporterProvider,
      Provider<ConnectivityChecker> connectivityProvider) {
    return new TokenRefreshCoordinator_Factory(storeProvider, refresherProvider, sessionExpiredSignalProvider, reporterProvider, connectivityProvider);
  }

  /**
   * This is the direct construction path: the caller passes five ready values, which can include
   * any AccessTokenRefresher implementation, and no provider is touched.
   */
  public static TokenRefreshCoordinator newInstance(AuthTokenRepository store,
      AccessTokenRefresher refresher, SessionExpiredSignal sessionExpiredSignal,
      AuthAnalyticsReporter reporter, ConnectivityChecker connectivity) {
    return new TokenRefreshCoordinator(store, refresher, sessionExpiredSignal, reporter, connectivity);
  }
}
