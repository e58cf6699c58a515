/*
 * Builds DeviceCredentialsLoginClientImpl from the token API, a success handler and a client id.
 * create captures the providers, and each get() resolves them and hands them to newInstance, which
 * calls the constructor. The API is passed as a Lazy, so it is built only when the client first
 * uses it.
 */
package com.velteza.alvevik.core.network.auth.login;

import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.Lazy;

public final class DeviceCredentialsLoginClientImpl_Factory implements Factory<DeviceCredentialsLoginClientImpl> {
  /**
   * Wrapped in a new DoubleCheck on each get(), so the memoized API is per client, not shared
   * through this factory.
   */
  private final Provider<OAuthTokenApi> apiProvider;

  private final Provider<OAuthTokenSuccessHandler> successHandlerProvider;

  private final Provider<OAuthClientId> clientIdProvider;

  @Override
  public DeviceCredentialsLoginClientImpl get() {
    // The API provider is passed through DoubleCheck.lazy to match the Lazy parameter. The success handler
    // and client id are fetched fresh on each call.
    return newInstance(DoubleCheck.lazy(apiProvider), successHandlerProvider.get(), clientIdProvider.get());
  }

  private DeviceCredentialsLoginClientImpl_Factory(Provider<OAuthTokenApi> apiProvider,
      Provider<OAuthTokenSuccessHandler> successHandlerProvider,
      Provider<OAuthClientId> clientIdProvider) {
    this.apiProvider = apiProvider;
    this.successHandlerProvider = successHandlerProvider;
    this.clientIdProvider = clientIdProvider;
  }

  /**
   * The only public way to build the factory, since the constructor is private.
   */
  public static DeviceCredentialsLoginClientImpl_Factory create(Provider<OAuthTokenApi> apiProvider,
      Provider<OAuthTokenSuccessHandler> successHandlerProvider,
      Provider<OAuthClientId> clientIdProvider) {
    return new DeviceCredentialsLoginClientImpl_Factory(apiProvider, successHandlerProvider, clientIdProvider);
  }

  /**
   * A new client is constructed on every call, and the argument order is api, handler, client id.
   */
  public static DeviceCredentialsLoginClientImpl newInstance(Lazy<OAuthTokenApi> api,
      OAuthTokenSuccessHandler successHandler, OAuthClientId clientId) {
    return new DeviceCredentialsLoginClientImpl(api, successHandler, clientId);
  }
}
