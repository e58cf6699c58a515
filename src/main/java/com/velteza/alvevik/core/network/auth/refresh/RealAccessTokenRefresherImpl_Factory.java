/*
 * Builds RealAccessTokenRefresherImpl from the OAuth token API, the client id and the auth
 * analytics reporter. The client id and reporter are resolved at once, but the API is wrapped in a
 * Lazy, so this factory never calls the API provider itself. DoubleCheck.lazy calls that provider
 * only when the Lazy is first asked for its value, and it returns that same object on later calls.
 */
package com.velteza.alvevik.core.network.auth.refresh;

import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter;
import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;
import com.velteza.alvevik.core.network.auth.login.OAuthClientId;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.Lazy;

public final class RealAccessTokenRefresherImpl_Factory implements Factory<RealAccessTokenRefresherImpl> {
  /**
   * The API provider is kept unresolved. Each get() wraps it in a new Lazy, and each Lazy caches
   * its value separately, so two refreshers share one API object only if the API's binding
   * supplies one.
   */
  private final Provider<OAuthTokenApi> apiProvider;

  private final Provider<OAuthClientId> clientIdProvider;

  private final Provider<AuthAnalyticsReporter> reporterProvider;

  private RealAccessTokenRefresherImpl_Factory(Provider<OAuthTokenApi> apiProvider,
      Provider<OAuthClientId> clientIdProvider,
      Provider<AuthAnalyticsReporter> reporterProvider) {
    this.apiProvider = apiProvider;
    this.clientIdProvider = clientIdProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public RealAccessTokenRefresherImpl get() {
    // apiProvider goes through DoubleCheck.lazy instead of get(), so the constructor receives a
    // Lazy<OAuthTokenApi> rather than an OAuthTokenApi. Passing apiProvider.get() would not
    // match newInstance.
    return newInstance(DoubleCheck.lazy(apiProvider), clientIdProvider.get(), reporterProvider.get());
  }

  public static RealAccessTokenRefresherImpl_Factory create(
      Provider<OAuthTokenApi> apiProvider, Provider<OAuthClientId> clientIdProvider,
      Provider<AuthAnalyticsReporter> reporterProvider) {
    return new RealAccessTokenRefresherImpl_Factory(apiProvider, clientIdProvider, reporterProvider);
  }

  /**
   * Callers that skip the providers must supply that Lazy value themselves.
   */
  public static RealAccessTokenRefresherImpl newInstance(Lazy<OAuthTokenApi> api,
      OAuthClientId clientId, AuthAnalyticsReporter reporter) {
    return new RealAccessTokenRefresherImpl(api, clientId, reporter);
  }
}
