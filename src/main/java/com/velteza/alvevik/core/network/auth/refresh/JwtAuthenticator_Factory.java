package com.velteza.alvevik.core.network.auth.refresh;

import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter;

import gi.b_2;
import gi.f_2;

import java.util.Set;

/**
 * Returns a new JwtAuthenticator on every get(). The credential hosts come from their own
 * Set<String> provider, so changing which hosts get credentials is done where that set is bound,
 * not here.
 */
public final class JwtAuthenticator_Factory implements b_2<JwtAuthenticator> {
  private final f_2<TokenRefreshCoordinator> coordinatorProvider;

  private final f_2<Set<String>> credentialHostsProvider;

  private final f_2<AuthAnalyticsReporter> reporterProvider;

  private JwtAuthenticator_Factory(f_2<TokenRefreshCoordinator> coordinatorProvider,
      f_2<Set<String>> credentialHostsProvider,
      f_2<AuthAnalyticsReporter> reporterProvider) {
    this.coordinatorProvider = coordinatorProvider;
    this.credentialHostsProvider = credentialHostsProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public JwtAuthenticator get() {
    return newInstance(coordinatorProvider.get(), credentialHostsProvider.get(), reporterProvider.get());
  }

  public static JwtAuthenticator_Factory create(
      f_2<TokenRefreshCoordinator> coordinatorProvider,
      f_2<Set<String>> credentialHostsProvider,
      f_2<AuthAnalyticsReporter> reporterProvider) {
    return new JwtAuthenticator_Factory(coordinatorProvider, credentialHostsProvider, reporterProvider);
  }

  public static JwtAuthenticator newInstance(TokenRefreshCoordinator coordinator,
      Set<String> credentialHosts, AuthAnalyticsReporter reporter) {
    // The set reference reaches the constructor unchanged.
    return new JwtAuthenticator(coordinator, credentialHosts, reporter);
  }
}
