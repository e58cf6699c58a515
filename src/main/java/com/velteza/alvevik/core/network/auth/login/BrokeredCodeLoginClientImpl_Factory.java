/*
 * Builds BrokeredCodeLoginClientImpl from four dependencies. create captures the providers once,
 * each get() resolves them and passes them to newInstance, which calls the constructor. The token
 * API arrives as a Lazy, so it is not built until the client first asks for it, while the success
 * handler, PKCE generator and client id are resolved when get() runs.
 */
package com.velteza.alvevik.core.network.auth.login;

import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.Lazy;

public final class BrokeredCodeLoginClientImpl_Factory implements Factory<BrokeredCodeLoginClientImpl> {
  /**
   * A new Lazy wraps this provider on every get(), so two clients from two calls hold separate
   * Lazy objects; whether they share one API instance depends on this provider.
   */
  private final Provider<OAuthTokenApi> apiProvider;

  private final Provider<OAuthTokenSuccessHandler> successHandlerProvider;

  private final Provider<PkceGenerator> pkceGeneratorProvider;

  private final Provider<OAuthClientId> clientIdProvider;

  @Override
  public BrokeredCodeLoginClientImpl get() {
    // Only the API goes through DoubleCheck.lazy, which matches the Lazy parameter. The success handler,
    // PKCE generator and client id are fetched with get() on every call.
    return newInstance(DoubleCheck.lazy(apiProvider), successHandlerProvider.get(), pkceGeneratorProvider.get(), clientIdProvider.get());
  }

  /**
   * The constructor is private, so instances come only from create.
   */
  private BrokeredCodeLoginClientImpl_Factory(Provider<OAuthTokenApi> apiProvider,
      Provider<OAuthTokenSuccessHandler> successHandlerProvider,
      Provider<PkceGenerator> pkceGeneratorProvider, Provider<OAuthClientId> clientIdProvider) {
    this.apiProvider = apiProvider;
    this.successHandlerProvider = successHandlerProvider;
    this.pkceGeneratorProvider = pkceGeneratorProvider;
    this.clientIdProvider = clientIdProvider;
  }

  public static BrokeredCodeLoginClientImpl_Factory create(Provider<OAuthTokenApi> apiProvider,
      Provider<OAuthTokenSuccessHandler> successHandlerProvider,
      Provider<PkceGenerator> pkceGeneratorProvider, Provider<OAuthClientId> clientIdProvider) {
    return new BrokeredCodeLoginClientImpl_Factory(apiProvider, successHandlerProvider, pkceGeneratorProvider, clientIdProvider);
  }

  /**
   * Static, so code that already holds the dependencies can build a client without a factory or
   * providers; arguments must follow the constructor's order.
   */
  public static BrokeredCodeLoginClientImpl newInstance(Lazy<OAuthTokenApi> api,
      OAuthTokenSuccessHandler successHandler, PkceGenerator pkceGenerator,
      OAuthClientId clientId) {
    return new BrokeredCodeLoginClientImpl(api, successHandler, pkceGenerator, clientId);
  }
}
