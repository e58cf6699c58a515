/*
 * Builds OAuthLoginClientImpl from the token API, a success handler, a client id and an analytics
 * reporter. create captures the four providers, and each get() resolves them and passes them to
 * newInstance, which calls the constructor. Only the API is deferred as a Lazy, so it is not built
 * until the client first uses it, while the other three are resolved as soon as get() runs.
 */
package com.velteza.alvevik.core.network.auth.login;

import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter;
import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.Lazy;

public final class OAuthLoginClientImpl_Factory implements Factory<OAuthLoginClientImpl> {
  /**
   * Each get() wraps this provider in its own DoubleCheck, so every client from this factory holds
   * a separate Lazy.
   */
  private final Provider<OAuthTokenApi> apiProvider;

  private final Provider<OAuthTokenSuccessHandler> successHandlerProvider;

  private final Provider<OAuthClientId> clientIdProvider;

  private final Provider<AuthAnalyticsReporter> reporterProvider;

  @Override
  public OAuthLoginClientImpl get() {
    // The API goes through DoubleCheck.lazy for the Lazy parameter. The handler, client id and reporter are
    // each fetched with get() on every call.
    return newInstance(DoubleCheck.lazy(apiProvider), successHandlerProvider.get(), clientIdProvider.get(), reporterProvider.get());
  }

  private OAuthLoginClientImpl_Factory(Provider<OAuthTokenApi> apiProvider,
      Provider<OAuthTokenSuccessHandler> successHandlerProvider,
      Provider<OAuthClientId> clientIdProvider,
      Provider<AuthAnalyticsReporter> reporterProvider) {
    this.apiProvider = apiProvider;
    this.successHandlerProvider = successHandlerProvider;
    this.clientIdProvider = clientIdProvider;
    this.reporterProvider = reporterProvider;
  }

  /**
   * Needed because the constructor is private; the provider order must match the parameters.
   */
  public static OAuthLoginClientImpl_Factory create(Provider<OAuthTokenApi> apiProvider,
      Provider<OAuthTokenSuccessHandler> successHandlerProvider,
      Provider<OAuthClientId> clientIdProvider,
      Provider<AuthAnalyticsReporter> reporterProvider) {
    return new OAuthLoginClientImpl_Factory(apiProvider, successHandlerProvider, clientIdProvider, reporterProvider);
  }

  /**
   * Static, so a client can be built from ready instances without providers; each call constructs
   * a new client.
   */
  public static OAuthLoginClientImpl newInstance(Lazy<OAuthTokenApi> api,
      OAuthTokenSuccessHandler successHandler, OAuthClientId clientId,
      AuthAnalyticsReporter reporter) {
    return new OAuthLoginClientImpl(api, successHandler, clientId, reporter);
  }
}
