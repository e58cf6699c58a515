/*
 * Builds AuthenticatorInstallerImpl objects for a Dagger graph from seven dependencies, among them
 * the JWT authenticator, the refresh coordinator, the OAuth client id and several analytics
 * reporters. create() captures the seven providers once. Each get() then pulls one value from
 * every provider and passes them through newInstance in the order the constructor declares them.
 * Callers that already hold the values can call newInstance directly and skip the providers.
 */
package com.velteza.alvevik.core.network.auth.refresh;

import com.velteza.alvevik.core.analytics.AnalyticsTracker;
import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter;
import com.velteza.alvevik.core.network.auth.analytics.CredentialAnomalyReporter;
import com.velteza.alvevik.core.network.auth.analytics.CredentialUseAnalytics;
import com.velteza.alvevik.core.network.auth.login.OAuthClientId;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthenticatorInstallerImpl_Factory implements Factory<AuthenticatorInstallerImpl> {
  /**
   * The coordinator has its own provider here, and JwtAuthenticator's factory also takes a
   * TokenRefreshCoordinator provider, so the installer and its authenticator each get one from the
   * graph.
   */
  private final Provider<JwtAuthenticator> jwtAuthenticatorProvider;

  private final Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider;

  private final Provider<AuthAnalyticsReporter> reporterProvider;

  private final Provider<OAuthClientId> clientIdProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<CredentialAnomalyReporter> credentialAnomaliesProvider;

  private final Provider<CredentialUseAnalytics> credentialUseProvider;

  /**
   * The constructor is private, so instances come only from create(). The fields hold the
   * providers unresolved, so no dependency is built until get() runs.
   */
  private AuthenticatorInstallerImpl_Factory(Provider<JwtAuthenticator> jwtAuthenticatorProvider,
      Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider,
      Provider<AuthAnalyticsReporter> reporterProvider,
      Provider<OAuthClientId> clientIdProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<CredentialAnomalyReporter> credentialAnomaliesProvider,
      Provider<CredentialUseAnalytics> credentialUseProvider) {
    this.jwtAuthenticatorProvider = jwtAuthenticatorProvider;
    this.tokenRefreshCoordinatorProvider = tokenRefreshCoordinatorProvider;
    this.reporterProvider = reporterProvider;
    this.clientIdProvider = clientIdProvider;
    this.trackerProvider = trackerProvider;
    this.credentialAnomaliesProvider = credentialAnomaliesProvider;
    this.credentialUseProvider = credentialUseProvider;
  }

  @Override
  public AuthenticatorInstallerImpl get() {
    // Every provider is called on each get(). Whether two calls return the same object depends on
    // how each type is bound in the graph, not on this factory.
    return newInstance(jwtAuthenticatorProvider.get(), tokenRefreshCoordinatorProvider.get(), reporterProvider.get(), clientIdProvider.get(), trackerProvider.get(), credentialAnomaliesProvider.get(), credentialUseProvider.get());
  }

  public static AuthenticatorInstallerImpl_Factory create(
      Provider<JwtAuthenticator> jwtAuthenticatorProvider,
      Provider<TokenRefreshCoordinator> tokenRefreshCoordinatorProvider,
      Provider<AuthAnalyticsReporter> reporterProvider,
      Provider<OAuthClientId> clientIdProvider, Provider<AnalyticsTracker> trackerProvider,
      Provider<CredentialAnomalyReporter> credentialAnomaliesProvider,
      Provider<CredentialUseAnalytics> credentialUseProvider) {
    return new AuthenticatorInstallerImpl_Factory(jwtAuthenticatorProvider, tokenRefreshCoordinatorProvider, reporterProvider, clientIdProvider, trackerProvider, credentialAnomaliesProvider, credentialUseProvider);
  }

  /**
   * The caller supplies all seven ready values, and their order must match the
   * AuthenticatorInstallerImpl constructor.
   */
  public static AuthenticatorInstallerImpl newInstance(JwtAuthenticator jwtAuthenticator,
      TokenRefreshCoordinator tokenRefreshCoordinator, AuthAnalyticsReporter reporter,
      OAuthClientId clientId, AnalyticsTracker tracker,
      CredentialAnomalyReporter credentialAnomalies, CredentialUseAnalytics credentialUse) {
    return new AuthenticatorInstallerImpl(jwtAuthenticator, tokenRefreshCoordinator, reporter, clientId, tracker, credentialAnomalies, credentialUse);
  }
}
