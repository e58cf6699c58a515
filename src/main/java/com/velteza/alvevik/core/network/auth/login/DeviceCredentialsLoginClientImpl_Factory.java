package com.velteza.alvevik.core.network.auth.login;

import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;

import gi.a_2;
import gi.b_2;
import gi.f_2;

/**
 * Builds a new DeviceCredentialsLoginClientImpl on every get(). Unlike the brokered-code client,
 * it takes no PKCE generator.
 */
public final class DeviceCredentialsLoginClientImpl_Factory implements b_2<DeviceCredentialsLoginClientImpl> {
  private final f_2<OAuthTokenApi> apiProvider;

  private final f_2<OAuthTokenSuccessHandler> successHandlerProvider;

  private final f_2<OAuthClientId> clientIdProvider;

  @Override
  public DeviceCredentialsLoginClientImpl get() {
    // The API provider is passed through a_2.b to match the Uh.a_2 parameter. The success handler
    // and client id are fetched fresh on each call.
    return newInstance(a_2.b(apiProvider), successHandlerProvider.get(), clientIdProvider.get());
  }

  private DeviceCredentialsLoginClientImpl_Factory(f_2<OAuthTokenApi> apiProvider,
      f_2<OAuthTokenSuccessHandler> successHandlerProvider,
      f_2<OAuthClientId> clientIdProvider) {
    this.apiProvider = apiProvider;
    this.successHandlerProvider = successHandlerProvider;
    this.clientIdProvider = clientIdProvider;
  }

  public static DeviceCredentialsLoginClientImpl_Factory create(f_2<OAuthTokenApi> apiProvider,
      f_2<OAuthTokenSuccessHandler> successHandlerProvider,
      f_2<OAuthClientId> clientIdProvider) {
    return new DeviceCredentialsLoginClientImpl_Factory(apiProvider, successHandlerProvider, clientIdProvider);
  }

  public static DeviceCredentialsLoginClientImpl newInstance(Uh.a_2<OAuthTokenApi> api,
      OAuthTokenSuccessHandler successHandler, OAuthClientId clientId) {
    return new DeviceCredentialsLoginClientImpl(api, successHandler, clientId);
  }
}
