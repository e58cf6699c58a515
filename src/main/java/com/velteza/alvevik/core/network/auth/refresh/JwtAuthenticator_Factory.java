/*
 * Builds JwtAuthenticator from a refresh coordinator, a set of host strings and the auth analytics
 * reporter. Each get() resolves all three providers and hands the values to newInstance, which
 * callers can also use directly.
 */
package com.velteza.alvevik.core.network.auth.refresh;

import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.Set;

public final class JwtAuthenticator_Factory implements Factory<JwtAuthenticator> {
  private final Provider<TokenRefreshCoordinator> coordinatorProvider;

  /**
   * The factory passes the bound Set<String> straight to the constructor, and which hosts it holds
   * is decided by that binding.
   */
  private final Provider<Set<String>> credentialHostsProvider;

  private final Provider<AuthAnalyticsReporter> reporterProvider;

  private JwtAuthenticator_Factory(Provider<TokenRefreshCoordinator> coordinatorProvider,
      Provider<Set<String>> credentialHostsProvider,
      Provider<AuthAnalyticsReporter> reporterProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.credentialHostsProvider = credentialHostsProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public JwtAuthenticator get() {
    return newInstance(coordinatorProvider.get(), credentialHostsProvider.get(), reporterProvider.get());
  }

  /**
   * Call this once to capture the providers; nothing is resolved until get().
   */
  public static JwtAuthenticator_Factory create(
      Provider<TokenRefreshCoordinator> coordinatorProvider,
      Provider<Set<String>> credentialHostsProvider,
      Provider<AuthAnalyticsReporter> reporterProvider) {
    return new JwtAuthenticator_Factory(coordinatorProvider, credentialHostsProvider, reporterProvider);
  }

  public static JwtAuthenticator newInstance(TokenRefreshCoordinator coordinator,
      Set<String> credentialHosts, AuthAnalyticsReporter reporter) {
    return new JwtAuthenticator(coordinator, credentialHosts, reporter);
  }
}
