package com.velteza.alvevik.core.network.auth.login;

import com.velteza.alvevik.core.network.auth.analytics.AuthAnalyticsReporter;
import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;

import gi.a_2;
import gi.b_2;
import gi.f_2;

/**
 * Builds a new OAuthLoginClientImpl on every get(). Besides the API, success handler and client
 * id, it also takes an analytics reporter.
 */
public final class OAuthLoginClientImpl_Factory implements b_2<OAuthLoginClientImpl> {
  private final f_2<OAuthTokenApi> apiProvider;

  private final f_2<OAuthTokenSuccessHandler> successHandlerProvider;

  private final f_2<OAuthClientId> clientIdProvider;

  private final f_2<AuthAnalyticsReporter> reporterProvider;

  @Override
  public OAuthLoginClientImpl get() {
    // The API goes through a_2.b for the Uh.a_2 parameter. The handler, client id and reporter are
    // each fetched with get() on every call.
    return newInstance(a_2.b(apiProvider), successHandlerProvider.get(), clientIdProvider.get(), reporterProvider.get());
  }

  private OAuthLoginClientImpl_Factory(f_2<OAuthTokenApi> apiProvider,
      f_2<OAuthTokenSuccessHandler> successHandlerProvider,
      f_2<OAuthClientId> clientIdProvider,
      f_2<AuthAnalyticsReporter> reporterProvider) {
    this.apiProvider = apiProvider;
    this.successHandlerProvider = successHandlerProvider;
    this.clientIdProvider = clientIdProvider;
    this.reporterProvider = reporterProvider;
  }

  public static OAuthLoginClientImpl_Factory create(f_2<OAuthTokenApi> apiProvider,
      f_2<OAuthTokenSuccessHandler> successHandlerProvider,
      f_2<OAuthClientId> clientIdProvider,
      f_2<AuthAnalyticsReporter> reporterProvider) {
    return new OAuthLoginClientImpl_Factory(apiProvider, successHandlerProvider, clientIdProvider, reporterProvider);
  }

  public static OAuthLoginClientImpl newInstance(Uh.a_2<OAuthTokenApi> api,
      OAuthTokenSuccessHandler successHandler, OAuthClientId clientId,
      AuthAnalyticsReporter reporter) {
    return new OAuthLoginClientImpl(api, successHandler, clientId, reporter);
  }
}
