package com.velteza.alvevik.core.network.auth.revocation;

import com.velteza.alvevik.core.network.auth.api.OAuthTokenApi;
import com.velteza.alvevik.core.network.auth.login.OAuthClientId;
import com.velteza.alvevik.core.network.auth.session.AuthTokenRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;
import dagger.Lazy;

/**
 * Builds SessionRevokerImpl from the token repository, the pending-revocation store, the API, a
 * CoroutineScope value and the client id. The store is typed as the PendingRevocationStore interface, so its
 * binding chooses the implementation.
 */
public final class SessionRevokerImpl_Factory implements Factory<SessionRevokerImpl> {
  private final Provider<AuthTokenRepository> authTokenRepositoryProvider;

  private final Provider<PendingRevocationStore> pendingRevocationsProvider;

  private final Provider<OAuthTokenApi> apiProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<OAuthClientId> clientIdProvider;

  private SessionRevokerImpl_Factory(Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<PendingRevocationStore> pendingRevocationsProvider,
      Provider<OAuthTokenApi> apiProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<OAuthClientId> clientIdProvider) {
    this.authTokenRepositoryProvider = authTokenRepositoryProvider;
    this.pendingRevocationsProvider = pendingRevocationsProvider;
    this.apiProvider = apiProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.clientIdProvider = clientIdProvider;
  }

  @Override
  public SessionRevokerImpl get() {
    // As in the refresher factory, apiProvider is handed to DoubleCheck.lazy and not called here. The other
    // four providers are each called once per get().
    return newInstance(authTokenRepositoryProvider.get(), pendingRevocationsProvider.get(), DoubleCheck.lazy(apiProvider), applicationScopeProvider.get(), clientIdProvider.get());
  }

  public static SessionRevokerImpl_Factory create(
      Provider<AuthTokenRepository> authTokenRepositoryProvider,
      Provider<PendingRevocationStore> pendingRevocationsProvider,
      Provider<OAuthTokenApi> apiProvider, Provider<CoroutineScope> applicationScopeProvider,
      Provider<OAuthClientId> clientIdProvider) {
    return new SessionRevokerImpl_Factory(authTokenRepositoryProvider, pendingRevocationsProvider, apiProvider, applicationScopeProvider, clientIdProvider);
  }

  public static SessionRevokerImpl newInstance(AuthTokenRepository authTokenRepository,
      PendingRevocationStore pendingRevocations, Lazy<OAuthTokenApi> api, CoroutineScope applicationScope,
      OAuthClientId clientId) {
    // Arguments must follow the constructor's order. All five types differ, so a swap fails to
    // compile.
    return new SessionRevokerImpl(authTokenRepository, pendingRevocations, api, applicationScope, clientId);
  }
}
