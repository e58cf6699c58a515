package com.velteza.alvevik.core.network.auth.login;

import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;

import gi.a_2;
import gi.b_2;
import gi.f_2;

/**
 * Builds a new BrokeredCodeLoginClientImpl on every get(). The providers are set once in the
 * private constructor and never replaced.
 */
public final class BrokeredCodeLoginClientImpl_Factory implements b_2<BrokeredCodeLoginClientImpl> {
  private final f_2<OAuthTokenApi> apiProvider;

  private final f_2<OAuthTokenSuccessHandler> successHandlerProvider;

  private final f_2<PkceGenerator> pkceGeneratorProvider;

  private final f_2<OAuthClientId> clientIdProvider;

  @Override
  public BrokeredCodeLoginClientImpl get() {
    // Only the API goes through a_2.b, which matches the Uh.a_2 parameter. The success handler,
    // PKCE generator and client id are fetched with get() on every call.
    return newInstance(a_2.b(apiProvider), successHandlerProvider.get(), pkceGeneratorProvider.get(), clientIdProvider.get());
  }

  private BrokeredCodeLoginClientImpl_Factory(f_2<OAuthTokenApi> apiProvider,
      f_2<OAuthTokenSuccessHandler> successHandlerProvider,
      f_2<PkceGenerator> pkceGeneratorProvider, f_2<OAuthClientId> clientIdProvider) {
    this.apiProvider = apiProvider;
    this.successHandlerProvider = successHandlerProvider;
    this.pkceGeneratorProvider = pkceGeneratorProvider;
    this.clientIdProvider = clientIdProvider;
  }

  public static BrokeredCodeLoginClientImpl_Factory create(f_2<OAuthTokenApi> apiProvider,
      f_2<OAuthTokenSuccessHandler> successHandlerProvider,
      f_2<PkceGenerator> pkceGeneratorProvider, f_2<OAuthClientId> clientIdProvider) {
    return new BrokeredCodeLoginClientImpl_Factory(apiProvider, successHandlerProvider, pkceGeneratorProvider, clientIdProvider);
  }

  /**
   * Static entry point for callers that already hold the dependencies, so no providers are
   * involved.
   */
  public static BrokeredCodeLoginClientImpl newInstance(Uh.a_2<OAuthTokenApi> api,
      OAuthTokenSuccessHandler successHandler, PkceGenerator pkceGenerator,
      OAuthClientId clientId) {
    return new BrokeredCodeLoginClientImpl(api, successHandler, pkceGenerator, clientId);
  }
}
