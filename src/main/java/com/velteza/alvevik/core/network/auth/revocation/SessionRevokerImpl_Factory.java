package com.velteza.alvevik.core.network.auth.revocation;

import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;
import com.velteza.alvevik.core.network.auth.login.OAuthClientId;
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import gi.a_2;
import gi.b_2;
import gi.f_2;

import uj.P_2;

/**
 * Builds SessionRevokerImpl from the token repository, the pending-revocation store, the API, a
 * P_2 value and the client id. The store is typed as the PendingRevocationStore interface, so its
 * binding chooses the implementation.
 */
public final class SessionRevokerImpl_Factory implements b_2<SessionRevokerImpl> {
  private final f_2<AuthTokenRepository> authTokenRepositoryProvider;

  private final f_2<PendingRevocationStore> pendingRevocationsProvider;

  private final f_2<OAuthTokenApi> apiProvider;

  private final f_2<P_2> applicationScopeProvider;

  private final f_2<OAuthClientId> clientIdProvider;

  private SessionRevokerImpl_Factory(f_2<AuthTokenRepository> authTokenRepositoryProvider,
      f_2<PendingRevocationStore> pendingRevocationsProvider,
      f_2<OAuthTokenApi> apiProvider,
      f_2<P_2> applicationScopeProvider,
      f_2<OAuthClientId> clientIdProvider) {
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
    this.pendingRevocationsProvider = pendingRevocationsProvider;
    this.apiProvider = apiProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public SessionRevokerImpl get() {
    // As in the refresher factory, apiProvider is handed to a_2.b and not called here. The other
    // four providers are each called once per get().
    return newInstance(authTokenRepositoryProvider.get(), pendingRevocationsProvider.get(), a_2.b(apiProvider), applicationScopeProvider.get(), clientIdProvider.get());
  }

  public static SessionRevokerImpl_Factory create(
      f_2<AuthTokenRepository> authTokenRepositoryProvider,
      f_2<PendingRevocationStore> pendingRevocationsProvider,
      f_2<OAuthTokenApi> apiProvider, f_2<P_2> applicationScopeProvider,
      f_2<OAuthClientId> clientIdProvider) {
    return new SessionRevokerImpl_Factory(authTokenRepositoryProvider, pendingRevocationsProvider, apiProvider, applicationScopeProvider, clientIdProvider);
  }

  public static SessionRevokerImpl newInstance(AuthTokenRepository authTokenRepository,
      PendingRevocationStore pendingRevocations, Uh.a_2<OAuthTokenApi> api, P_2 applicationScope,
      OAuthClientId clientId) {
    // Arguments must follow the constructor's order. All five types differ, so a swap fails to
    // compile.
    return new SessionRevokerImpl(authTokenRepository, pendingRevocations, api, applicationScope, clientId);
  }
}
