package com.velteza.alvevik.core.network.auth.refresh;

import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter;
import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;
import com.velteza.alvevik.core.network.auth.login.OAuthClientId;

import gi.a_2;
import gi.b_2;
import gi.f_2;

/**
 * Of the three dependencies, the API provider is the only one never called here.
 */
public final class RealAccessTokenRefresherImpl_Factory implements b_2<RealAccessTokenRefresherImpl> {
  private final f_2<OAuthTokenApi> apiProvider;

  private final f_2<OAuthClientId> clientIdProvider;

  private final f_2<AuthAnalyticsReporter> reporterProvider;

  private RealAccessTokenRefresherImpl_Factory(f_2<OAuthTokenApi> apiProvider,
      f_2<OAuthClientId> clientIdProvider,
      f_2<AuthAnalyticsReporter> reporterProvider) {
    this.apiProvider = apiProvider;
    this.clientIdProvider = clientIdProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public RealAccessTokenRefresherImpl get() {
    // apiProvider goes through a_2.b instead of get(), so the constructor receives a
    // Uh.a_2<OAuthTokenApi> rather than an OAuthTokenApi. Passing apiProvider.get() would not
    // match newInstance.
    return newInstance(a_2.b(apiProvider), clientIdProvider.get(), reporterProvider.get());
  }

  public static RealAccessTokenRefresherImpl_Factory create(
      f_2<OAuthTokenApi> apiProvider, f_2<OAuthClientId> clientIdProvider,
      f_2<AuthAnalyticsReporter> reporterProvider) {
    return new RealAccessTokenRefresherImpl_Factory(apiProvider, clientIdProvider, reporterProvider);
  }

  /**
   * Callers that skip the providers must supply that Uh.a_2 value themselves.
   */
  public static RealAccessTokenRefresherImpl newInstance(Uh.a_2<OAuthTokenApi> api,
      OAuthClientId clientId, AuthAnalyticsReporter reporter) {
    return new RealAccessTokenRefresherImpl(api, clientId, reporter);
  }
}
